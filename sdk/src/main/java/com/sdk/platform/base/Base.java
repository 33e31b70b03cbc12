package com.sdk.platform.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.bean.launch.PlatformProduct;

/**
 * Common base of the channel template, the functions and the plugins. Every lifecycle and game
 * event reaches each of them; a subclass overrides the ones it needs. Functions and plugins are
 * created with (PlatformInfo, GameInfo, SdkCallback); the template gets the same objects later
 * through BaseTemplate.initializeVariables.
 */
public abstract class Base {

    protected PlatformInfo platformInfo;
    protected GameInfo gameInfo;
    protected SdkCallback callback;
    // 启动数据, initSDK 之后可用
    protected Launch launch;

    protected Base() {
    }

    public Base(PlatformInfo platformInfo, GameInfo gameInfo, SdkCallback callback) {
        this.platformInfo = platformInfo;
        this.gameInfo = gameInfo;
        this.callback = callback;
    }

    /**
     * The game's current activity, as last attached through the lifecycle.
     */
    public Activity getActivity() {
        return PlatformHolder.getActivity();
    }

    // ------------------------------------------------- sdk -------------------------------------------------

    /**
     * 启动数据到达后调用
     */
    public void initSDK(Launch launch) throws Exception {
        this.launch = launch;
    }

    public void loginSuccess(boolean newUser) {
    }

    public void paySuccess(String orderId, PlatformProduct product) {
    }

    public void eventTripartite(String eventKey, String eventValue) {
    }

    public void roleCreate() {
    }

    public void roleUpgrade() {
    }

    public void gameStarted() {
    }

    // ------------------------------------------------- lifecycle -------------------------------------------------

    public void attachAppBaseContext(Context base, Application application) {
    }

    public void onAppCreate() {
    }

    public void attachBaseContext(Context base, Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
