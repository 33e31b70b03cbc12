/*
 * Implements WeChat login under the method name "wx_login". initLogin initializes the shared
 * client and, when login is enabled, listens for local broadcasts from WXEntryActivity and
 * prepares a QR dialog. login either sends an authorization request to the installed WeChat app,
 * answered by broadcast in onReceive, or shows the dialog, whose scan result arrives in
 * onWxQrResult. Both paths end in request, which posts the code to the server. The parsed OpenData
 * then reaches the listener saved by the latest login call through onResult. onDestroy unregisters
 * the receiver and dismisses the dialog.
 */
package com.sdk.official.login.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.official.base.core.Login;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.official.login.wx.activity.WXEntryActivity;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLogin extends BroadcastReceiver implements Login, WxDialog.OnWxQrListener,
        OkResultListener<OpenData, Object>
{
    private static final String URL_ACCOUNT_WX = "/service-open/client/account/login/wx";
    /**
     * Set only when login is enabled; login dereferences it directly, so login must only be called
     * after initLogin returned true.
     */
    private IWXAPI iwxapi;
    /**
     * Replaced on every login call; server results go to whichever listener was stored last.
     */
    private LoginListener listener;
    private Activity activity;
    private WxDialog wxDialog;

    @Override
    public String method()
    {
        return "wx_login";
    }

    @Override
    public boolean initLogin(final Activity activity, final PlatformInfo platformInfo)
    {
        this.activity = activity;
        final Map<String, String> remoteParams = platformInfo.getRemoteParams();
        // If WxShare already created the shared client, this reuses it and the flags read at that
        // time.
        final boolean loginEnable = IWXAPIInstance.getInstance().initIWXAPI(activity, remoteParams).loginEnable();
        if (loginEnable)
        {
            iwxapi = IWXAPIInstance.getInstance().getIwxapi();
        }
        // Only a usable client enables the broadcast receiver and QR dialog; otherwise initLogin
        // returns false and nothing is registered.
        if (iwxapi != null)
        {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WXEntryActivity.WX_LOGIN_ACTION);
            LocalBroadcastManager.getInstance(activity).registerReceiver(this, intentFilter);
            wxDialog = new WxDialog(activity, this);
            return true;
        }
        return false;
    }

    @Override
    public void login(final Activity activity, final boolean strongMode,
                      final LoginListener loginListener)
    {
        this.listener = loginListener;
        // With WeChat installed the request goes to the app; otherwise the QR dialog lets the user
        // scan from another device.
        final boolean installed = iwxapi.isWXAppInstalled();
        if (installed)
        {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk";
            iwxapi.sendReq(req);
        }
        else if (wxDialog != null)
        {
            wxDialog.show();
        }
        else
        {
            PlatformLog.e("wx dialog not found");
        }
    }

    @Override
    public boolean available()
    {
        return true;
    }

    @Override
    public void logout(final Activity activity)
    {
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode,
                                 final int resultCode, final Intent data)
    {
    }

    @Override
    public void onDestroy(final Activity activity)
    {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        if (wxDialog != null)
        {
            wxDialog.dismiss();
        }
    }

    @Override
    public void onResult(final OKR<OpenData, Object> okr)
    {
        // A failed response whose message starts with "cancel" counts as a cancellation and stays
        // silent. For example, "cancelled" shows nothing, while any other non-empty message is
        // toasted.
        if (okr.ok())
        {
            final OpenData data = okr.getData();
            // Assumes login ran first so that listener is set.
            listener.onSuccess(data);
        }
        else
        {
            final String msg = okr.getMsg();
            if (!TextUtils.isEmpty(msg) && !msg.startsWith("cancel"))
            {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onWxQrResult(final String code)
    {
        request(code);
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // OK carries a CODE to exchange, and CANCEL is ignored. Any other value, including a
        // missing extra (-1), toasts MSG if present.
        final int state = intent.getIntExtra(WXEntryActivity.WX_LOGIN_ACTION_STATE, -1);
        final String msg = intent.getStringExtra(WXEntryActivity.WX_LOGIN_ACTION_MSG);
        switch (state)
        {
            case WXEntryActivity.WX_LOGIN_ACTION_OK:
            {
                // The code is forwarded as received, without an emptiness check.
                final String code = intent.getStringExtra(WXEntryActivity.WX_LOGIN_ACTION_CODE);
                request(code);
                break;
            }
            case WXEntryActivity.WX_LOGIN_ACTION_CANCEL:
                break;
            default:
            {
                if (!TextUtils.isEmpty(msg))
                {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Wraps the code as {"code": code}, posts it to the login endpoint and parses the reply as
     * OpenData. The reply is delivered to this object's onResult.
     */
    private void request(final String code)
    {
        final JSONObject body = new JSONObject();
        try
        {
            body.put("code", code);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        PlatformHttp.me().post(URL_ACCOUNT_WX, body, new OkHandler<OpenData, Object>()
        {
            @Override
            public OpenData onResult(final String resultJson) throws JSONException
            {
                return OpenData.parser(resultJson);
            }
        }, this);
    }
}
