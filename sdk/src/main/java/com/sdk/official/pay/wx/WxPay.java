/*
 * Runs WeChat Pay for a platform order, through the WeChat app when it is installed and through
 * WxQrPay otherwise. initPay checks the channel config and registers the app id with the WeChat
 * SDK. It also shares the id with WXPayEntryActivity and listens for local broadcasts that carry
 * the payment outcome. pay() fetches payment parameters from the server, onResult sends them to
 * WeChat, and the result comes back later as a broadcast. onDestroy unregisters the receiver and
 * stops QR polling.
 */
package com.sdk.official.pay.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.official.base.core.Pay;
import com.sdk.official.base.listener.PayListener;
import com.sdk.official.pay.wx.activity.WXPayEntryActivity;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WxPay implements Pay, OkResultListener<PayReq, Object> {
    // 下单地址
    private static final String URL_ORDER_WX = "/service-order/client/method/wx";
    private Activity activity;
    /**
     * Stays null unless initPay passes both config checks; pay() tests it to do nothing before a
     * good init.
     */
    private IWXAPI iwxapi;
    private BroadcastReceiver broadcastReceiver;
    private WxQrPay wxQrPay;

    @Override
    public String method() {
        return "wx_pay";
    }

    @Override
    public boolean initPay(Activity activity, Properties properties,
                           Map<String, String> channelConfig, PayListener listener) {
        this.activity = activity;
        // 校验是否启用微信支付
        boolean isWxPayEnable = Boolean.parseBoolean(channelConfig.get("wx_pay_enable"));
        // parseBoolean is true only for "true" in any letter case, so a missing key turns WeChat
        // Pay off.
        if (!isWxPayEnable) {
            PlatformLog.e("wx pay not enable");
            return false;
        }

        String wxAppId = channelConfig.get("wx_app_id");
        // Only a missing key is rejected here; an empty id passes.
        if (wxAppId == null) {
            PlatformLog.e("wx_app_id not found");
            return false;
        }

        // The listener is kept by WxQrPay and by the receiver below, not by a field of this class.
        wxQrPay = new WxQrPay(activity, listener);

        // Static, so the entry activity can read the id without a reference to this object.
        WXPayEntryActivity.wxAppId = wxAppId;
        iwxapi = WXAPIFactory.createWXAPI(activity, wxAppId, true);
        iwxapi.registerApp(wxAppId);

        // 广播侦听
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing STATE extra reads as -1 and is ignored, as is any value other than 0
                // or 1.
                int state = intent.getIntExtra("STATE", -1);
                switch (state) {
                    case 0:
                        if (listener != null) {
                            listener.onPaySuccess();
                        }
                        break;
                    case 1:
                        // A cancel shows a toast but does not call the listener.
                        Toast.makeText(activity, ResKit.getRString("pay_cancel"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(WXPayEntryActivity.WX_PAY_ACTION);
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // arrive; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, intentFilter);

        return true;
    }

    @Override
    public void pay(OrderPay orderPay) {
        // Skips the whole payment if initPay never succeeded.
        if (iwxapi == null) {
            return;
        }

        SdkPlatform.api().eventClient(true, "sdk_pay_method", "wx");
        String platformOrderId = orderPay.getPlatformOrderId();
        // 检查是否安装微信客户端
        if (iwxapi.isWXAppInstalled()) {
            // The handler turns the JSON body into a PayReq; each of the seven fields is read with
            // getString, which throws JSONException when its key is absent.
            PlatformHttp.me().get(URL_ORDER_WX + "?platformOrderId=" + platformOrderId, new OkHandler<PayReq, Object>() {
                @Override
                public PayReq onResult(String result) throws JSONException {
                    PayReq payReq = new PayReq();
                    JSONObject data = new JSONObject(result);
                    payReq.appId = data.getString("appId");
                    payReq.partnerId = data.getString("partnerId");
                    payReq.prepayId = data.getString("prepayId");
                    payReq.nonceStr = data.getString("nonceStr");
                    payReq.timeStamp = data.getString("timeStamp");
                    payReq.packageValue = data.getString("packageValue");
                    payReq.sign = data.getString("sign");
                    return payReq;
                }
            }, this);
        } else {
            // Without the WeChat app, the QR flow takes the order.
            wxQrPay.pay(platformOrderId);
        }
    }

    @Override
    public void onDestroy() {
        if (broadcastReceiver != null) {
            // Unregisters through the activity stored in initPay, the same one used to register.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
        }

        if (wxQrPay != null) {
            wxQrPay.onDestroy();
        }
    }

    @Override
    public void onResult(OKR<PayReq, Object> okr) {
        if (!okr.ok()) {
            Toast.makeText(activity, okr.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq payReq = okr.getData();
        // Only hands the request to the WeChat app; success or cancel comes back later through the
        // broadcast receiver.
        iwxapi.sendReq(payReq);
    }
}
