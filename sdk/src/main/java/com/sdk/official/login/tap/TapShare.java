/*
 * A share channel that posts a title, text and one footer image to TapTap. initShare reads the app
 * id from remote parameters and registers this instance under "tap_tap" only when the TapTap app
 * is installed and supports sharing. share then uses the stored id.
 */
package com.sdk.official.login.tap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.sdk.official.base.core.Share;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ShareKit;
import com.sdk.platform.core.entity.PlatformInfo;
import com.taptapshare.TapTapShareBuilder;
import com.taptapshare.TapTapShareUtil;

import java.util.ArrayList;
import java.util.Map;

public class TapShare implements Share {

    private String tapAppId;

    @Override
    public void initShare(Activity activity, PlatformInfo info, Map<String, Share> shareSupportMap) {
        // A hidden track or a disabled switch returns before tapAppId is stored, so on a fresh
        // instance share returns at once, and the instance is never put in the map.
        if (info.getTrackHide().isTaptap()) {
            PlatformLog.d("tap share hide");
            return;
        }
        Map<String, String> remoteParams = info.getRemoteParams();
        boolean shareEnable = Boolean.parseBoolean(remoteParams.get("tap_share_enable"));
        if (!shareEnable) {
            PlatformLog.e("tap share not enable");
            return;
        }
        tapAppId = remoteParams.get("tap_app_id");
        if (TextUtils.isEmpty(tapAppId)) {
            PlatformLog.e("tap_app_id not found");
            return;
        }
        if (TapTapShareUtil.checkTapTapInstall(activity) && TapTapShareUtil.checkTapTapSupportShare(activity)) {
            shareSupportMap.put("tap_tap", this);
        }
    }

    @Override
    public void share(Activity activity, String shareType, String shareTitle, String shareContent, String shareImageUrl, String shareUrl) {
        if (TextUtils.isEmpty(tapAppId)) {
            return;
        }
        ArrayList<Uri> footerImageList = new ArrayList<>();
        // shareImageUrl is passed through ShareKit.authorityUri with "com.taptap", and the
        // resulting Uri becomes the only footer image.
        Uri imageUri = ShareKit.authorityUri(activity, "com.taptap", shareImageUrl);
        footerImageList.add(imageUri);
        TapTapShareBuilder builder = new TapTapShareBuilder();
        int status = builder.addTitle(shareTitle)
                .addContents(shareContent)
                .addAppId(tapAppId)
                .addFooterImageUrls(footerImageList)
                .build()
                .share(activity);

        // The builder's share call returns a status code. Only -1 and -2 show a toast; any other
        // value gets no feedback.
        switch (status) {
            // TapTap is not installed
            case -1:
                Toast.makeText(activity, "当前设备未安装TapTap，请先安装TapTap", Toast.LENGTH_SHORT).show();
                break;
            // installed TapTap does not support sharing
            case -2:
                Toast.makeText(activity, "当前TapTap版本过低，请先更新版本", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

}
