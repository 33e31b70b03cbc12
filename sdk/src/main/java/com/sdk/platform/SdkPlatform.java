/*
 * Holds one process-wide LifecycleImpl and hands out its lifecycle, API and parameter interfaces.
 * initLifecycle must run first, because every accessor goes through lifecycleImpl, which throws if
 * no instance exists yet.
 */
package com.sdk.platform;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.sdk.platform.api.ApiInterface;
import com.sdk.platform.api.LifecycleInterface;
import com.sdk.platform.api.ParamInterface;
import com.sdk.platform.core.impl.LifecycleImpl;

public class SdkPlatform {
    private static LifecycleImpl lifecycle;

    public static boolean initLifecycle(Context context, Application app) {
        try {
            // Only the first successful call creates the instance and returns true. Later calls,
            // or a constructor exception, return false and leave the field unchanged.
            if (lifecycle == null) {
                lifecycle = new LifecycleImpl(context, app);
                return true;
            }
        } catch (Exception e) {
            Log.e("SDKPlatform", "Failed to initialize the Platform SDK", e);
        }
        return false;
    }

    private static LifecycleImpl lifecycleImpl() {
        if (lifecycle == null) {
            throw new UnsupportedOperationException("Please check Application or " +
                    "PlatformProvider in AndroidManifest.xml!!!");
        }
        return lifecycle;
    }

    public static LifecycleInterface lifecycle() {
        return lifecycleImpl();
    }

    public static ApiInterface api() {
        return lifecycleImpl().getApiInterface();
    }

    public static ParamInterface param() {
        return lifecycleImpl().getParamInterface();
    }
}
