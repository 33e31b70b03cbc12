package com.king.camera.scan.util;

import android.content.pm.PackageManager;

/**
 * Stand-in for the scan library's permission helper (com.king.camera.scan.util.PermissionUtils).
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether a permission request's result grants this permission. */
    public static boolean requestPermissionsResult(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
