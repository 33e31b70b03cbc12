/*
 * Reads facts about the host app from its ApplicationInfo. Version data comes from PackageManager,
 * looked up by the app's own package name. When that lookup throws NameNotFoundException, the
 * error is logged and the version calls return an empty name or code 0 instead of failing.
 */
package com.sdk.platform.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the host app: label, icon, version and debug flag.
 */
public class SysKit {

    public static boolean isApkDebug(Context context) {
        // Tests the FLAG_DEBUGGABLE bit, which reflects android:debuggable in the built manifest.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String appName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    /**
     * The app's icon resource, 0 when it has none.
     */
    public static int appIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static String versionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * PackageInfo.versionCode is the int field deprecated in favour of the long version code,
     * hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static int versionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PlatformLog.e(e);
            return null;
        }
    }
}
