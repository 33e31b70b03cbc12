/*
 * Gates the TapTap review prompt per app version. A shared preferences file keyed by the version
 * name holds a flag that showed sets to true. Once that flag is set, initReview skips SDK setup
 * and isSupportReview returns false. initReview stores the version name in a static field, so it
 * must run before showed or isSupportReview, which otherwise use the key "0".
 */
package com.sdk.mainland.extensions;

import android.app.Activity;

import com.sdk.official.login.tap.TapReview;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.Sp;
import com.sdk.platform.core.entity.PlatformInfo;

public class TapTapReview {

    private static final String SP_NAME = "tap_review";

    private static String versionName = "0";

    public static void initReview(Activity activity, PlatformInfo platformInfo) {
        // Any Throwable is swallowed, so a failing TapReview call never reaches the caller and
        // only skips setup.
        try {
            versionName = platformInfo.getVersionName();
            Sp sp = new Sp(activity, SP_NAME);
            if (!sp.getBoolean(versionName, false)) {
                TapReview.initSDK(platformInfo);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void showed(Activity activity) {
        Sp sp = new Sp(activity, SP_NAME);
        sp.commitBoolean(versionName, true);
    }

    public static boolean isSupportReview(Activity activity) {
        try {
            if (TapReview.isSupport(activity)) {
                Sp sp = new Sp(activity, SP_NAME);
                return !sp.getBoolean(versionName, false);
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void showReview(Activity activity) {
        try {
            TapReview.show(activity);
        } catch (Throwable e) {
            PlatformLog.d("TapTap打开评论区失败:" + e.getMessage());
        }
    }
}
