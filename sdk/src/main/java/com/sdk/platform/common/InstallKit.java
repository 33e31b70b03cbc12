/*
 * Starts a system activity for an update file or link; any exception on the way is logged and
 * shown as a toast instead of thrown.
 */
package com.sdk.platform.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands an update to the system: an APK to the package installer, a store page to the browser.
 */
public class InstallKit {

    public static void installAPK(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // No package is granted access here; the read grant flag on the intent lets the
            // installer open the content Uri, and NEW_TASK allows a non-Activity context.
            intent.setDataAndType(ShareKit.authorityUri(context, null, path), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            failed(context, e);
        }
    }

    public static void installBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            failed(context, e);
        }
    }

    private static void failed(Context context, Exception e) {
        PlatformLog.e(e);
        // Needs ResKit initialised through AllKit.initAll; a missing string shows its name.
        Toast.makeText(context, ResKit.getRString("platform_no_apps_to_handle_intent"), Toast.LENGTH_LONG).show();
    }
}
