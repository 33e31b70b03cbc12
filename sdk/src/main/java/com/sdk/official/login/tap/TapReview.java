/*
 * A static gate and launcher for the game's TapTap review page. initSDK computes support and
 * stores the app id from remote parameters, isSupport reports that flag, and show builds the page
 * link from the stored id.
 */
package com.sdk.official.login.tap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.entity.TrackType;

import java.util.Map;

public class TapReview {

    private static boolean support;

    private static String tapAppId;


    public static void initSDK(PlatformInfo info) {
        TrackType trackType = info.getTrackType();
        // Any track other than tap turns review off before the parameters are read, so tapAppId
        // keeps whatever an earlier call stored.
        if (TrackType.tap != trackType) {
            support = false;
            return;
        }
        Map<String, String> remoteParams = info.getRemoteParams();
        boolean tapEnable = Boolean.parseBoolean(remoteParams.get("tap_tap_enable"));
        boolean review = Boolean.parseBoolean(remoteParams.get("tap_review_enable"));
        tapAppId = remoteParams.get("tap_app_id");
        // Needs both switches to parse as "true" and a non-empty app id; otherwise support is
        // cleared and all three values are logged.
        if (tapEnable && review && !TextUtils.isEmpty(tapAppId)) {
            support = true;
        } else {
            PlatformLog.e("tap review not enable , tap_tap_enable = " + tapEnable + " tap_review_enable=" + review + " tap_app_id=" + tapAppId);
            support = false;
        }
    }

    public static boolean isSupport(Activity activity) {
        return support;
    }

    /**
     * Opens the game's review page on TapTap, in the TapTap app when installed, else the browser.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.cn/app/" + tapAppId + "/review")));
    }


}
