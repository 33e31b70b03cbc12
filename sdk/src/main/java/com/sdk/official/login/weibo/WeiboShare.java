/*
 * Offers Weibo as a share target. initShare reads the remote enable flag and app key, creates the
 * Weibo API client and registers it. Once that registration succeeds and the Weibo app is
 * installed, it adds itself to the shared methods map under "weibo". share builds a multi-message
 * from the title, text and an image decoded from the file path, then hands it to the client.
 * onActivityResult feeds returned intents back to the client with this object as the share
 * callback.
 */
package com.sdk.official.login.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sdk.official.base.core.Share;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.Map;

public class WeiboShare implements Share, WbShareCallback
{
    /**
     * Stays null until initShare passes both checks; share and onActivityResult return early while
     * it is null.
     */
    private IWBAPI wbapi;

    @Override
    public void initShare(final Activity activity, final PlatformInfo info,
                          final Map<String, Share> methods)
    {
        final Map<String, String> remoteParams = info.getRemoteParams();
        // Boolean.parseBoolean yields false for a missing entry or any text other than "true"
        // (ignoring case), so a missing flag disables Weibo sharing.
        final boolean shareEnable = Boolean.parseBoolean(remoteParams.get("weibo_share_enable"));
        if (!shareEnable)
        {
            PlatformLog.e("weibo share not enable");
            return;
        }
        final String weiboAppKey = remoteParams.get("weibo_app_key");
        if (weiboAppKey == null)
        {
            PlatformLog.e("weibo_app_key not found");
            return;
        }
        final AuthInfo authInfo = new AuthInfo(activity,
                weiboAppKey,
                "https://api.weibo.com/oauth2/default.html",
                "email");
        wbapi = WBAPIFactory.createWBAPI(activity);
        // Registration reports back through this listener, and the "weibo" entry is only added
        // from onInitSuccess, so failed registration leaves the map unchanged.
        wbapi.registerApp(activity, authInfo, new SdkListener()
        {
            @Override
            public void onInitSuccess()
            {
                // The installed check runs after registration succeeds, so without the Weibo app
                // the method is never offered even though wbapi is set.
                final boolean installed = wbapi.isWBAppInstalled();
                if (installed)
                {
                    methods.put("weibo", WeiboShare.this);
                }
            }

            @Override
            public void onInitFailure(final Exception e)
            {
            }
        });
    }

    @Override
    public void share(final Activity activity, final String shareMethod,
                      final String title, final String text, final String imagePath,
                      final String url)
    {
        if (wbapi == null)
        {
            return;
        }
        final WeiboMultiMessage message = new WeiboMultiMessage();

        final TextObject textObject = new TextObject();
        textObject.title = title;
        textObject.text = text;
        message.textObject = textObject;

        final ImageObject imageObject = new ImageObject();
        // The whole image file is decoded into an in-memory Bitmap here.
        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        imageObject.setImageData(bitmap);
        message.imageObject = imageObject;

        wbapi.shareMessage(activity, message, false);
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode,
                                 final int resultCode, final Intent data)
    {
        if (wbapi != null)
        {
            // Passing this routes the outcome to onComplete, onError or onCancel below.
            wbapi.doResultIntent(data, this);
        }
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(final UiError uiError)
    {
    }

    @Override
    public void onCancel()
    {
    }
}
