/*
 * Stores the context given to init. On customer, it appends app, account, server, role and ticket
 * data plus QQ and WX install flags to the given URL, then opens the result in the platform
 * webview. Nothing happens until init has supplied a non-null activity and platform info.
 */
package com.sdk.mainland.tencent.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.mainland.tencent.TencentCustomer;
import com.sdk.official.login.qq.TencentInstance;
import com.sdk.official.login.wx.IWXAPIInstance;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;

import java.net.URLEncoder;

public class TencentCustomerImpl implements TencentCustomer {

    private Activity activity;
    private PlatformInfo platformInfo;
    private GameInfo gameInfo;

    @Override
    public void init(Activity activity, PlatformInfo platformInfo, GameInfo gameInfo) {
        this.activity = activity;
        this.platformInfo = platformInfo;
        this.gameInfo = gameInfo;
    }

    @Override
    public void customer(String url) {
        // gameInfo must also have been passed to init as non-null, because its getters are called
        // without a check.
        if (activity != null && platformInfo != null) {
            final String userId = TextUtils.isEmpty(gameInfo.getUserId()) ? "" : gameInfo.getUserId();
            // A server id of 0 is sent as an empty z value. Any other id is sent as its decimal
            // string, so 1001 becomes "1001".
            final String sid = gameInfo.getServerId() == 0 ? "" : String.valueOf(gameInfo.getServerId());
            // userId is appended as is, while these text fields go through the one-argument
            // URLEncoder.encode, which uses the default charset. Null or empty values become "".
            final String serverName = TextUtils.isEmpty(gameInfo.getServerName()) ? "" : URLEncoder.encode(gameInfo.getServerName());
            final String roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? "" : URLEncoder.encode(gameInfo.getRoleId());
            final String roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ? "" : URLEncoder.encode(gameInfo.getRoleName());
            final String ticket = TextUtils.isEmpty(gameInfo.getTicket()) ? "" : URLEncoder.encode(gameInfo.getTicket());
            final String qi = qqInstall() ? "1" : "0";
            final String wi = wxInstall() ? "1" : "0";
            // url must already contain a query string, because the appended parameters begin with
            // "&" rather than "?".
            final String targetUrl = url + "&platid=1&PackageType=1&channelid=3&appid=" + platformInfo.getAppId() + "&openid=" + userId + "&qi=" + qi + "&wi=" + wi + "&z=" + sid + "&zn=" + serverName + "&roleid=" + roleId + "&roleName=" + roleName + "&ticket=" + ticket;
            SdkPlatform.api().webview(targetUrl, "");
        }
    }

    /**
     * Catches Error, such as NoClassDefFoundError when the QQ library is absent, and reports "not
     * installed" instead. Exceptions are not caught.
     */
    private static boolean qqInstall() {
        try {
            return TencentInstance.getInstance().installed();
        } catch (Error ignored) {
            return false;
        }
    }

    private static boolean wxInstall() {
        try {
            return IWXAPIInstance.getInstance().installed();
        } catch (Error ignored) {
            return false;
        }
    }

}
