package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK's API (com.tencent.mm.opensdk.openapi.IWXAPI); made by
 * {@link WXAPIFactory}.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to the WeChat app; false when it is not installed or the app not registered. */
    boolean sendReq(BaseReq req);

    /** Delivers the WeChat app's answer in this intent to the handler; false when the intent holds none for this app. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
