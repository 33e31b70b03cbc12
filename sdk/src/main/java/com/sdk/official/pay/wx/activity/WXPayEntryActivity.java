/*
 * Receives WeChat Pay results from the WeChat OpenSDK and passes them on inside the app as a local
 * broadcast. onCreate builds the IWXAPI from the static wxAppId and hands it the launching intent.
 * onNewIntent does the same for later intents, so the SDK calls back onResp. onResp maps the SDK
 * error code to one of three result constants, sends that code as the STATE extra under
 * WX_PAY_ACTION, then closes the activity.
 */
package com.sdk.official.pay.wx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Must be assigned before this activity starts, because onCreate reads it when creating the
     * API instance.
     */
    public static String wxAppId;

    public static final String WX_PAY_ACTION_STATE = "STATE";
    public static final int WX_PAY_RESULT_FAILED = -1;
    public static final int WX_PAY_RESULT_OK = 0;
    public static final int WX_PAY_RESULT_CANCEL = 1;
    public static final String WX_PAY_ACTION = WXPayEntryActivity.class.getSimpleName() + ".wechat.PAY_ACTION";

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on iwxapi having been created in onCreate, which Android always runs before any
        // onNewIntent on the same instance.
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("---", baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(WXPayEntryActivity.this.getClass().getName(), baseResp.errStr + "---" + baseResp.errCode);
        Log.d(WXPayEntryActivity.this.getClass().getName(), baseResp.openId + "**" + baseResp.transaction);

        Intent intent = new Intent(WX_PAY_ACTION);
        // Only ERR_OK and ERR_USER_CANCEL get their own results; every other code, including any
        // the SDK adds later, becomes WX_PAY_RESULT_FAILED.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                intent.putExtra(WX_PAY_ACTION_STATE, WX_PAY_RESULT_OK);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                intent.putExtra(WX_PAY_ACTION_STATE, WX_PAY_RESULT_CANCEL);
                break;
            default:
                intent.putExtra(WX_PAY_ACTION_STATE, WX_PAY_RESULT_FAILED);
                break;
        }
        // A local broadcast reaches only receivers registered through LocalBroadcastManager in
        // this same process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
