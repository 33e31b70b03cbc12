package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Stand-in for the Weibo SDK's API (com.sina.weibo.sdk.openapi.IWBAPI), made by
 * {@link WBAPIFactory}.
 */
public interface IWBAPI {

    void registerApp(Context context, AuthInfo authInfo, SdkListener listener);

    boolean isWBAppInstalled();

    void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly);

    /** Gives the Weibo app's share answer in this result to the callback; false when it holds none. */
    boolean doResultIntent(Intent data, WbShareCallback callback);
}
