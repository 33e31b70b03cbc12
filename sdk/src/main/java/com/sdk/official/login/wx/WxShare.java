/*
 * Offers WeChat image sharing under the names "wx_friend" and "wx_timeline". Both are registered
 * only when sharing is enabled, the shared client exists and WeChat is installed. share converts
 * the image path into a URI through ShareKit for the WeChat package and wraps it as an image
 * message. It then sends the message with a random transaction id to the scene chosen by the
 * method name.
 */
package com.sdk.official.login.wx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sdk.official.base.core.Share;
import com.sdk.platform.common.ShareKit;
import com.sdk.platform.core.entity.PlatformInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;
import java.util.UUID;

public class WxShare implements Share
{
    /**
     * Null unless sharing was enabled during initShare; share does nothing while it is null.
     */
    private IWXAPI iwxapi;

    @Override
    public void initShare(final Activity activity,
                          final PlatformInfo platformInfo,
                          final Map<String, Share> methods)
    {
        final Map<String, String> remoteParams = platformInfo.getRemoteParams();
        // Reuses the client created by WxLogin if that ran first, so the share flag comes from the
        // first successful initialization.
        final boolean shareEnable = IWXAPIInstance.getInstance().initIWXAPI(activity,
                remoteParams).shareEnable();
        if (shareEnable)
        {
            iwxapi = IWXAPIInstance.getInstance().getIwxapi();
            if (iwxapi != null)
            {
                final boolean installed = iwxapi.isWXAppInstalled();
                if (installed)
                {
                    methods.put("wx_friend", this);
                    methods.put("wx_timeline", this);
                }
            }
        }
    }

    @Override
    public void share(final Activity activity, final String shareMethod,
                      final String title, final String text, final String imagePath,
                      final String url)
    {
        if (iwxapi == null)
        {
            return;
        }
        // The image is given to WeChat as this URI string rather than the raw file path.
        final Uri uri = ShareKit.authorityUri(activity, "com.tencent.mm", imagePath);
        final WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = uri.toString();
        final WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fresh UUID gives each request its own transaction id.
        req.transaction = UUID.randomUUID().toString();
        req.message = mediaMessage;
        // The comparison ignores case, so "WX_TIMELINE" posts to the timeline, while "wx_friend"
        // or any other value, including null, goes to a chat session.
        if ("wx_timeline".equalsIgnoreCase(shareMethod))
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        iwxapi.sendReq(req);
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode,
                                 final int resultCode, final Intent data)
    {
    }
}
