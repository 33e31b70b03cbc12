package com.sdk.platform.common;

import android.util.Log;

/**
 * SDK logger. Debug lines are written only while debug logging is on; errors always are.
 */
public class PlatformLog {

    private static final String TAG = "SDKPlatform";
    private static boolean debugLog = false;

    public static void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public static void d(String msg) {
        if (debugLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
