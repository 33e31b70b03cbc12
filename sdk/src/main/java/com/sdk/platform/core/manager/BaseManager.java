/*
 * Declares the hooks a manager forwards to its bases, in three groups. The first covers
 * application start-up. The second mirrors the activity callbacks with the same arguments Android
 * passes them. The third covers SDK and game milestones from launch through login, payment, role
 * changes and game start. The interface itself fixes no call order.
 */
package com.sdk.platform.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.bean.launch.PlatformProduct;

/**
 * Base Manager | 将生命周期和游戏事件分发给所管理的每个 Base
 *
 * */
public interface BaseManager {

    /**
     * Takes the base context and the Application separately, matching
     * Application.attachBaseContext, which Android runs before onCreate.
     */
    void attachAppBaseContext(Context base, Application application);

    void onAppCreate();

    void attachBaseContext(Context base, Activity activity);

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

    void onSaveInstanceState(Bundle savedInstanceState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void initSDK(Launch launch);

    void loginSuccess(boolean newUser);

    void paySuccess(String orderId, PlatformProduct platformProduct);

    void tripartiteEvent(String eventKey, String eventValue);

    void roleCreate();

    void roleUpgrade();

    void gameStarted();
}
