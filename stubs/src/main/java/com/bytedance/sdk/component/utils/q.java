package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Stand-in for the mediation SDK's logger (outside code, not rebuilt).
 */
public class q {
    public static void d(Throwable throwable) {
        Log.w("msdk", throwable);
    }
}
