/*
 * Starts the SDK from the Application, then passes each Activity lifecycle call to three receivers
 * in a fixed order: the channel template, the function manager, then the plugin manager. The
 * constructor loads the channel's BaseTemplate by reflection and builds the shared PlatformInfo
 * and GameInfo. It creates one CallbackImpl that the template, both managers and ApiImpl all
 * receive, and registers these objects in PlatformHolder's static state. attachBaseContext stores
 * the current Activity in PlatformHolder before forwarding. getApiInterface and getParamInterface
 * return the facades built once here.
 */
package com.sdk.platform.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.platform.api.ApiInterface;
import com.sdk.platform.api.LifecycleInterface;
import com.sdk.platform.api.ParamInterface;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.AllKit;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.SysKit;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.manager.impl.AdvertisingManagerImpl;
import com.sdk.platform.core.manager.impl.FuncManagerImpl;
import com.sdk.platform.core.manager.impl.PluginManagerImpl;
import com.sdk.platform.core.other.PlatformHolder;

/**
 * Lifecycle Implementation
 *
 * */
public class LifecycleImpl implements LifecycleInterface {

    private final BaseTemplate template;
    private final ApiInterface apiInterface;
    private final ParamInterface paramInterface;
    private final FuncManagerImpl funcManager;
    private final PluginManagerImpl pluginManager;

    public LifecycleImpl(Context base, Application app) {
        // The application is registered before the template or any manager is created.
        PlatformHolder.setApplication(app);
        try {
            // The channel implementation is found by a fixed class name; a missing class or
            // failing constructor is rethrown as RuntimeException, so construction fails without a
            // channel module.
            template = (BaseTemplate) Class.forName("com.sdk.channel.TemplateImpl").newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        PlatformHolder.setTemplate(template);
        final String channelId = template.channelId();
        final int sdkVersion = template.sdkVersion();
        final GameInfo gameInfo = new GameInfo();
        final PlatformInfo platformInfo = new PlatformInfo(app, channelId, sdkVersion);
        // A single instance is shared by the holder, template, managers and ApiImpl, so every
        // event they raise reaches the one PlatformCallback passed to its initialize.
        final CallbackImpl callbackImpl = new CallbackImpl(template, platformInfo, gameInfo);
        PlatformHolder.setSdkCallback(callbackImpl);
        // The template receives the shared info objects and callback before either manager exists.
        template.initializeVariables(platformInfo, gameInfo, callbackImpl);
        this.funcManager = new FuncManagerImpl(app, platformInfo, gameInfo, callbackImpl);
        this.pluginManager = new PluginManagerImpl(app, platformInfo, gameInfo, callbackImpl);
        this.paramInterface = new ParamImpl(platformInfo);
        final AdvertisingManagerImpl advertisingManager = new AdvertisingManagerImpl(app);
        this.apiInterface = new ApiImpl(template, advertisingManager, funcManager, pluginManager, gameInfo, platformInfo, callbackImpl);
        PlatformHolder.setFuncManager(funcManager);
        PlatformHolder.setPluginManager(pluginManager);
        // Kits and the debug-log flag are set only after all objects are built, so logging during
        // the steps above uses PlatformLog's earlier setting.
        AllKit.initAll(app);
        boolean isDebug = SysKit.isApkDebug(app);
        PlatformLog.setDebugLog(isDebug);
        // Base-context attachment is forwarded last, after the kits are initialized, template
        // first.
        template.attachAppBaseContext(base, app);
        funcManager.attachAppBaseContext(base, app);
        pluginManager.attachAppBaseContext(base, app);
    }

    public ParamInterface getParamInterface() {
        return paramInterface;
    }

    public ApiInterface getApiInterface() {
        return apiInterface;
    }

    /**
     * Same order as every forwarder here: template, then function manager, then plugin manager.
     */
    @Override
    public void onAppCreate() {
        template.onAppCreate();
        funcManager.onAppCreate();
        pluginManager.onAppCreate();
    }

    @Override
    public void attachBaseContext(Context newBase, Activity activity) {
        // The activity goes into PlatformHolder before forwarding, so receivers reading it from
        // the holder during attachBaseContext get this activity.
        PlatformHolder.setActivity(activity);
        template.attachBaseContext(newBase, activity);
        funcManager.attachBaseContext(newBase, activity);
        pluginManager.attachBaseContext(newBase, activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        template.onCreate(savedInstanceState);
        funcManager.onCreate(savedInstanceState);
        pluginManager.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        template.onStart();
        funcManager.onStart();
        pluginManager.onStart();
    }

    @Override
    public void onRestart() {
        template.onRestart();
        funcManager.onRestart();
        pluginManager.onRestart();
    }

    @Override
    public void onResume() {
        template.onResume();
        funcManager.onResume();
        pluginManager.onResume();
    }

    @Override
    public void onPause() {
        template.onPause();
        funcManager.onPause();
        pluginManager.onPause();
    }

    @Override
    public void onStop() {
        template.onStop();
        funcManager.onStop();
        pluginManager.onStop();
    }

    /**
     * Teardown keeps the forward order, so the template is destroyed before both managers rather
     * than after them.
     */
    @Override
    public void onDestroy() {
        template.onDestroy();
        funcManager.onDestroy();
        pluginManager.onDestroy();
    }

    /**
     * All three receivers get every result and none stops the others, so each must ignore request
     * codes it did not issue.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        template.onActivityResult(requestCode, resultCode, data);
        funcManager.onActivityResult(requestCode, resultCode, data);
        pluginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        template.onConfigurationChanged(newConfig);
        funcManager.onConfigurationChanged(newConfig);
        pluginManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        template.onNewIntent(intent);
        funcManager.onNewIntent(intent);
        pluginManager.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        template.onSaveInstanceState(outState);
        funcManager.onSaveInstanceState(outState);
        pluginManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        template.onRestoreInstanceState(savedInstanceState);
        funcManager.onRestoreInstanceState(savedInstanceState);
        pluginManager.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Permission results also reach all three receivers, keyed only by requestCode.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        template.onRequestPermissionsResult(requestCode, permissions, grantResults);
        funcManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pluginManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
