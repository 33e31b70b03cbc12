/*
 * Shares to QQ friends or Qzone through the Tencent object held by TencentInstance. initShare
 * registers this same object in the caller's map under "qq_friend", "qq_zone" or both. It does so
 * only when sharing is enabled and the SDK reports support for that target. share then picks the
 * request layout by the key it is called with.
 */
package com.sdk.official.login.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sdk.official.base.core.Share;
import com.sdk.platform.core.entity.PlatformInfo;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Map;

public class QqShare implements Share {

    private Tencent tencent;

    @Override
    public void initShare(Activity activity, PlatformInfo platformInfo, Map<String, Share> map) {
        Map<String, String> remoteMap = platformInfo.getRemoteParams();
        TencentInstance instance = TencentInstance.getInstance();
        instance.initTencent(activity, remoteMap);
        if (instance.shareEnable()) {
            tencent = instance.getTencent();
            // Each key is added on its own check, so a device may get one key, both or neither.
            if (Tencent.isSupportShareToQQ(activity)) {
                map.put("qq_friend", this);
            }
            if (Tencent.isSupportPushToQZone(activity)) {
                map.put("qq_zone", this);
            }
        }
    }

    @Override
    public void share(Activity activity, String key, String title, String content, String imageUrl, String targetUrl) {
        if (null == tencent) {
            Toast.makeText(activity, "Unable to use QQ sharing", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        // Any key other than "qq_zone" (case ignored) takes the QQ branch.
        if ("qq_zone".equalsIgnoreCase(key)) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);
            bundle.putString("summary", content);
            bundle.putString("targetUrl", targetUrl);
            // The single image URL is wrapped in a list and used for both the remote and local
            // image entries.
            ArrayList<String> urls = new ArrayList<>();
            urls.add(imageUrl);
            bundle.putStringArrayList("imageUrl", urls);
            bundle.putStringArrayList("imageLocalUrl", urls);
            bundle.putInt("cflag", 1);
            tencent.shareToQzone(activity, bundle, new DefaultUiListener());
        } else {
            // This branch sends only the image; title, content and targetUrl are not put in the
            // bundle.
            bundle.putInt("req_type", 5);
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("imageLocalUrl", imageUrl);
            tencent.shareToQQ(activity, bundle, new DefaultUiListener());
        }
    }

    /**
     * Share results go to a DefaultUiListener, and nothing is forwarded from here.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
