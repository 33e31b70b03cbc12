package com.taptap.sdk.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.sdk.stub.StandIn;
import com.taptap.sdk.core.TapTapSdk;

/**
 * Stand-in for the TapTap update (com.taptap.sdk.update.TapTapUpdate): opens the game's store page
 * ("market://details?id=&lt;package&gt;", in the TapTap app when the package manager knows
 * "com.taptap"). Before TapTapSdk.init, or when nothing can open the page, it is cancelled.
 */
public final class TapTapUpdate {
    static final String TAPTAP_PACKAGE = "com.taptap";

    private TapTapUpdate() {
    }

    public static void updateGame(Activity activity, TapTapUpdateCallback callback) {
        if (TapTapSdk.getOptions() == null) {
            callback.onCancel();
            return;
        }
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (StandIn.installed(activity, TAPTAP_PACKAGE)) {
            page.setPackage(TAPTAP_PACKAGE);
        }
        try {
            activity.startActivity(page);
        } catch (ActivityNotFoundException e) {
            callback.onCancel();
        }
    }
}
