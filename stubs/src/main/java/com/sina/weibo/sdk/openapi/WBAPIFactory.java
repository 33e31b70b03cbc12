package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sdk.stub.OutsideAppActivity;
import com.sdk.stub.StandIn;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Stand-in for the Weibo SDK's factory (com.sina.weibo.sdk.openapi.WBAPIFactory) and the Weibo app.
 * Weibo counts as installed when the package manager knows "com.sina.weibo". registerApp answers
 * on the main thread (a failure without app key). shareMessage, once registered and with Weibo
 * installed, opens the Weibo app's page ({@link OutsideAppActivity}) for a result; the share is
 * done (kept as {@link StandIn#lastShare()}, "weibo", the image as "bitmap:WxH") and the answer
 * comes back through the host's onActivityResult to doResultIntent, which calls onComplete.
 */
public final class WBAPIFactory {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_SHARE = 0x5742;
    private static final String EXTRA_SHARE = "weibo_stand_in_share";

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new WeiboApp(context);
    }

    private static final class WeiboApp implements IWBAPI {
        private final Context context;
        private AuthInfo authInfo;

        WeiboApp(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, final AuthInfo authInfo, final SdkListener listener) {
            StandIn.post(() -> {
                if (authInfo == null || TextUtils.isEmpty(authInfo.getAppKey())) {
                    listener.onInitFailure(new IllegalArgumentException("app key missing"));
                    return;
                }
                WeiboApp.this.authInfo = authInfo;
                listener.onInitSuccess();
            });
        }

        @Override
        public boolean isWBAppInstalled() {
            return StandIn.installed(context, WEIBO_PACKAGE);
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            if (authInfo == null || !isWBAppInstalled()) {
                return;
            }
            String title = message.textObject == null ? null : message.textObject.title;
            String text = message.textObject == null ? null : message.textObject.text;
            Bitmap image = message.imageObject == null ? null : message.imageObject.getImage();
            StandIn.shared("weibo", title, text,
                    image == null ? null : "bitmap:" + image.getWidth() + "x" + image.getHeight());
            Intent page = new Intent(activity, OutsideAppActivity.class);
            page.putExtra(OutsideAppActivity.EXTRA_RESULT_CODE, Activity.RESULT_OK);
            page.putExtra(EXTRA_SHARE, "done");
            activity.startActivityForResult(page, REQUEST_SHARE);
        }

        @Override
        public boolean doResultIntent(Intent data, WbShareCallback callback) {
            String share = data == null ? null : data.getStringExtra(EXTRA_SHARE);
            if (share == null) {
                return false;
            }
            if ("done".equals(share)) {
                callback.onComplete();
            } else {
                callback.onError(new UiError(-1, share, null));
            }
            return true;
        }
    }
}
