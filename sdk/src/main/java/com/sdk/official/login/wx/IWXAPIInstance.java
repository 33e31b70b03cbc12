/*
 * Holds one process-wide WeChat API client shared by the login and share classes. initIWXAPI
 * creates and registers the client when at least one of the login and share flags is true and an
 * app id is present. Once a client exists, later calls return at once, so the flags read then stay
 * fixed. While no client exists, each status query returns false.
 */
package com.sdk.official.login.wx;

import android.app.Activity;

import com.sdk.official.login.wx.activity.WXEntryActivity;
import com.sdk.platform.common.PlatformLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class IWXAPIInstance
{
    private boolean wxLoginEnable = false;
    private boolean wxShareEnable = false;
    private IWXAPI iwxapi;
    private final static IWXAPIInstance instance = new IWXAPIInstance();

    private IWXAPIInstance()
    {
    }

    public static IWXAPIInstance getInstance()
    {
        return instance;
    }

    public IWXAPIInstance initIWXAPI(final Activity activity,
                                     final Map<String, String> remoteParams)
    {
        if (iwxapi != null)
        {
            return this;
        }
        // Both flags are reread on every call until a client is created; a missing entry parses as
        // false.
        wxLoginEnable = Boolean.parseBoolean(remoteParams.get("wx_login_enable"));
        wxShareEnable = Boolean.parseBoolean(remoteParams.get("wx_share_enable"));
        if (!wxLoginEnable && !wxShareEnable)
        {
            PlatformLog.e("wx login & share not enable");
            return this;
        }
        final String wxAppId = remoteParams.get("wx_app_id");
        if (wxAppId == null)
        {
            PlatformLog.e("wx_app_id not found");
            return this;
        }
        iwxapi = WXAPIFactory.createWXAPI(activity, wxAppId, true);
        iwxapi.registerApp(wxAppId);
        // The app id is also published through WXEntryActivity's static field for its own use.
        WXEntryActivity.wxAppId = wxAppId;
        return this;
    }

    public IWXAPI getIwxapi()
    {
        return iwxapi;
    }

    public boolean loginEnable()
    {
        return iwxapi != null && wxLoginEnable;
    }

    public boolean shareEnable()
    {
        return iwxapi != null && wxShareEnable;
    }

    /**
     * Unlike the two flag queries, this ignores the enable flags and only needs a client.
     */
    public boolean installed()
    {
        return iwxapi != null && iwxapi.isWXAppInstalled();
    }
}
