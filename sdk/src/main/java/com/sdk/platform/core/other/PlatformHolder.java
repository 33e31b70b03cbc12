/*
 * Process-wide static holder for the application, the current activity, the template, the
 * managers, the SDK callback and an initialized flag. Its plain getters and setters do no null
 * checks, so readers get null for any slot not yet set. The handler is bound to the main looper
 * when the class loads, so every Runnable posted through getHandler runs on the UI thread.
 */
package com.sdk.platform.core.other;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.manager.PluginManager;

public class PlatformHolder {

    /**
     * Set by initialized() and never cleared in this class, so isInitialized stays true for the
     * rest of the process.
     */
    private static boolean initialized;

    private static final Handler handler;
    private static Application application;
    /**
     * Replaced by each setActivity call; getActivity returns null until the first one.
     */
    private static Activity activity;
    private static BaseTemplate template;
    private static PluginManager pluginManager;
    private static FuncManager funcManager;
    private static SdkCallback sdkCallback;

    static {
        handler = new Handler(Looper.getMainLooper());
    }

    public static void initialized() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(final Application app) {
        application = app;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(final Activity act) {
        activity = act;
    }

    public static BaseTemplate getTemplate() {
        return template;
    }

    public static void setTemplate(final BaseTemplate base) {
        template = base;
    }

    public static FuncManager getFuncManager() {
        return funcManager;
    }

    public static void setFuncManager(final FuncManager f) {
        funcManager = f;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void setPluginManager(final PluginManager p) {
        pluginManager = p;
    }

    public static SdkCallback getSdkCallback() {
        return sdkCallback;
    }

    public static void setSdkCallback(final SdkCallback cb) {
        sdkCallback = cb;
    }
}
