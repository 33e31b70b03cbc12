/*
 * Receives WeChat open SDK callbacks after a WeChat authorization and passes the outcome to the
 * rest of the app as a local broadcast. onCreate builds the IWXAPI from the static wxAppId and
 * hands the launching intent to handleIntent. onNewIntent does the same for later intents. The SDK
 * then calls onResp, which turns the WeChat error code into a state extra, broadcasts it and
 * closes the activity.
 */
package com.sdk.official.login.wx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;
    /**
     * Read only in onCreate, so it has to be assigned before WeChat launches this activity.
     */
    public static String wxAppId = null;
    public static final int ERR_OK = 0;// 正常
    public static final int ERR_USER_CANCEL = -2;// 用户点击取消并返回
    public static final int ERR_AUTH_DENIED = -4;// 授权失败

    /**
     * Resolves to "WXEntryActivity.wechat.LOGIN_ACTION". Receivers registered for this action with
     * LocalBroadcastManager get the login result.
     */
    public static final String WX_LOGIN_ACTION = WXEntryActivity.class.getSimpleName() + ".wechat.LOGIN_ACTION";
    public static final String WX_LOGIN_ACTION_STATE = "STATE";
    public static final String WX_LOGIN_ACTION_CODE = "CODE";
    public static final String WX_LOGIN_ACTION_MSG = "MSG";
    /**
     * These are the values stored under WX_LOGIN_ACTION_STATE. They are this app's own states and
     * do not reuse WeChat's error codes.
     */
    public static final int WX_LOGIN_ACTION_OK = 1;
    public static final int WX_LOGIN_ACTION_FAILED = 2;
    public static final int WX_LOGIN_ACTION_CANCEL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the iwxapi created in onCreate.
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("---",baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(this.getClass().getName(), baseResp.errStr + "---" + baseResp.errCode);
        Log.d(this.getClass().getName(), baseResp.openId + "**" + baseResp.transaction);
        try {
            // Only SendAuth responses are broadcast. Any other response type just reaches the
            // finally block and closes the activity.
            if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp auth = (SendAuth.Resp) baseResp;
                Intent intent = new Intent(WX_LOGIN_ACTION);
                // The mapping works like this: 0 gives OK plus the auth code; -2 gives CANCEL plus
                // errStr; anything else, including -4, gives FAILED plus errStr.
                switch (baseResp.errCode) {
                    case ERR_USER_CANCEL:
                        intent.putExtra(WX_LOGIN_ACTION_STATE, WX_LOGIN_ACTION_CANCEL);
                        intent.putExtra(WX_LOGIN_ACTION_MSG, baseResp.errStr);
                        break;
                    case ERR_OK:
                        intent.putExtra(WX_LOGIN_ACTION_STATE, WX_LOGIN_ACTION_OK);
                        intent.putExtra(WX_LOGIN_ACTION_CODE, auth.code);
                        break;
                    default:
                        intent.putExtra(WX_LOGIN_ACTION_STATE, WX_LOGIN_ACTION_FAILED);
                        intent.putExtra(WX_LOGIN_ACTION_MSG, baseResp.errStr);
                        break;
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (Throwable throwable) {
            Log.d(this.getClass().getName(), throwable.getMessage() == null ? "NullPoint Exception" : throwable.getMessage());
        } finally {
            // Runs in finally, so the activity closes whether the broadcast went out or an
            // exception was caught.
            finish();
        }
    }
}
