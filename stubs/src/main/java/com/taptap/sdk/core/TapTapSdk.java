package com.taptap.sdk.core;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for the TapTap SDK's start (com.taptap.sdk.core.TapTapSdk): keeps the options when
 * they hold a client id and token; sign-in and update need it done.
 */
public final class TapTapSdk {
    private static volatile TapTapSdkOptions options;

    private TapTapSdk() {
    }

    public static void init(Activity activity, TapTapSdkOptions sdkOptions) {
        if (sdkOptions != null && !TextUtils.isEmpty(sdkOptions.getClientId())
                && !TextUtils.isEmpty(sdkOptions.getClientToken())) {
            options = sdkOptions;
        }
    }

    /** The options of the last good init, or null before one. */
    public static TapTapSdkOptions getOptions() {
        return options;
    }
}
