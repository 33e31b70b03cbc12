/*
 * Sets up the Xiaohongshu share SDK and shares notes that carry one image. initShare checks the
 * remote enable flag and app key, checks that the app is installed and supports note sharing, then
 * registers asynchronously. Only a successful registration adds this instance to methods under
 * "xhs", so callers find it there only once the SDK is ready. The outcome of a share arrives
 * through the global callback set in initShare, which only logs it.
 */
package com.sdk.official.login.xhs;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sdk.official.base.core.Share;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XhsShare implements Share {

    @Override
    public void initShare(Activity activity, PlatformInfo platformInfo, final Map<String, Share> methods) {
        Map<String, String> remoteParams = platformInfo.getRemoteParams();
        // parseBoolean is true only for "true", ignoring case. A missing key gives null and
        // therefore false, so sharing stays off unless it is enabled.
        if (!Boolean.parseBoolean(remoteParams.get("xhs_share_enable"))) {
            PlatformLog.e("xhs share not enable");
            return;
        }
        String appKey = remoteParams.get("xhs_app_key");
        if (appKey == null) {
            PlatformLog.e("xhs_app_key not found");
            return;
        }

        // These early returns log nothing and leave methods unchanged.
        if (!XhsShareSdkTools.isXhsInstalled(activity)) {
            return;
        }
        // Result code 0 means note sharing is supported. Any other code skips registration.
        if (XhsShareSdkTools.isSupportShareNote(activity).checkResultCode != 0) {
            return;
        }

        // Built from the package name, for example "com.example.game.provider.PlatformProvider",
        // so it follows the host app's package.
        String authority = activity.getPackageName() + ".provider.PlatformProvider";
        XhsShareSdk.registerApp(activity, appKey,
                new XhsShareGlobalConfig()
                        .setEnableLog(true)
                        .setClearCacheWhenShareComplete(true)
                        .setFileProviderAuthority(authority),
                new XhsShareRegisterCallback() {
                    @Override
                    public void onSuccess() {
                        // Called asynchronously after registerApp. On error, methods is never
                        // filled and the SDK's message is shown as a toast.
                        methods.put("xhs", XhsShare.this);
                    }

                    @Override
                    public void onError(int i, String s, Exception e) {
                        PlatformLog.e(i + ":" + s);
                        Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
                    }
                });

        // Installed whether or not registration succeeds. It only logs results; nothing is
        // reported back to the caller of share.
        XhsShareSdk.setShareCallback(new XhsShareCallback() {
            @Override
            public void onSuccess(String s) {
                PlatformLog.d(s);
            }

            @Override
            public void onError(String s, int i, String s1, Throwable throwable) {
                PlatformLog.e("sessionId:"+s+"\terrorCode:"+i+"\terrorMessage:"+s1+"\tthrowable:"+throwable);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void share(Activity activity, String shareMode, String title, String text, String imgUrl, String url) {
        // A note holds exactly one image, taken from imgUrl.
        List<XhsImageResourceBean> images = new ArrayList<>();
        images.add(XhsImageResourceBean.fromUrl(imgUrl));
        XhsShareSdk.shareNote(activity, new XhsNote()
                //分享的内容标题
                .setTitle(title)
                //分享的内容description
                .setContent(text)
                //需要分享的内容
                .setImageInfo(new XhsImageInfo(images)));
    }
}
