package com.taptapshare;

import android.app.Activity;

import com.sdk.stub.StandIn;

/**
 * Stand-in for the TapTap share checks (com.taptapshare.TapTapShareUtil): TapTap is installed
 * (and can share) when the package manager knows "com.taptap".
 */
public final class TapTapShareUtil {
    static final String TAPTAP_PACKAGE = "com.taptap";

    private TapTapShareUtil() {
    }

    public static boolean checkTapTapInstall(Activity activity) {
        return StandIn.installed(activity, TAPTAP_PACKAGE);
    }

    public static boolean checkTapTapSupportShare(Activity activity) {
        return StandIn.installed(activity, TAPTAP_PACKAGE);
    }
}
