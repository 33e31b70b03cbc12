/*
 * Hosts the SDK inside a plain Activity. Each lifecycle callback first runs the framework's own
 * handling through super, then hands the same arguments to SdkPlatform.lifecycle(), so the SDK
 * sees events in the order Android delivers them. onCreate then starts the SDK with initSDK,
 * passing this Activity, which also implements PlatformCallback. Every JSON string that reaches
 * onResult is printed and appended to results, where tests read it in arrival order.
 */
package com.sdk.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.api.PlatformCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Example game Activity: the host's part only. It forwards its lifecycle to
 * SdkPlatform.lifecycle(), starts the SDK with SdkPlatform.api().initSDK and prints every result
 * the PlatformCallback receives.
 */
public class GameActivity extends Activity implements PlatformCallback {

    /**
     * Callback payloads in arrival order. The list is public so tests can read it, and nothing
     * here clears it, so index 0 is always the first result of this Activity's life.
     */
    public final List<String> results = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The SDK gets both the incoming base context and this Activity, after super has attached
        // it.
        SdkPlatform.lifecycle().attachBaseContext(newBase, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkPlatform.lifecycle().onCreate(savedInstanceState);
        // Runs after the SDK has seen onCreate, so initialization starts once lifecycle forwarding
        // has caught up with the Activity.
        SdkPlatform.api().initSDK(this);
    }

    @Override
    public void onResult(String json) {
        System.out.println("PlatformCallback: " + json);
        results.add(json);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkPlatform.lifecycle().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkPlatform.lifecycle().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkPlatform.lifecycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkPlatform.lifecycle().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkPlatform.lifecycle().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkPlatform.lifecycle().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives every activity result unfiltered, since this Activity handles none of
        // its own.
        SdkPlatform.lifecycle().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkPlatform.lifecycle().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkPlatform.lifecycle().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkPlatform.lifecycle().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkPlatform.lifecycle().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkPlatform.lifecycle().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
