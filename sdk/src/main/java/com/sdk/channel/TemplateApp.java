/*
 * Registers the platform lifecycle in attachBaseContext, which Android runs before onCreate, so
 * lifecycle() is already set when onAppCreate is signalled.
 */
package com.sdk.channel;

import android.app.Application;
import android.content.Context;

import com.sdk.platform.SdkPlatform;

/**
 * Android分包Application
 */
public class TemplateApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkPlatform.initLifecycle(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkPlatform.lifecycle().onAppCreate();
    }
}
