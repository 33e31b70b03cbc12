package com.sdk.platform.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Lifecycle events the game forwards to the SDK, obtained through SdkPlatform.lifecycle(). The
 * application calls onAppCreate; the game's Activity calls the others from its own callbacks,
 * attachBaseContext first.
 */
public interface LifecycleInterface {
    /**
     * Application onCreate
     */
    void onAppCreate();
    /**
     * Activity attachBaseContext
     */
    void attachBaseContext(Context newBase, Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
