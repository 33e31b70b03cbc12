/*
 * Runs Alipay checkout for a platform order, using the installed Alipay app when there is one and
 * a QR-code flow otherwise. initPay must succeed first: it stores the activity and listener and
 * builds the AliQrPay used when the app is missing. pay() either hands the order to that QR flow
 * or fetches an order string from the server. The server's answer arrives in onResult, which runs
 * the blocking PayTask on a new thread and posts the outcome back to the main thread. onDestroy
 * stops the QR flow's polling.
 */
package com.sdk.official.pay.ali;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sdk.official.base.core.Pay;
import com.sdk.official.base.listener.PayListener;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;

/**
 * 支付宝支付
 */
public class AliPay implements Pay, OkResultListener<String, Object> {
    // 下单地址
    private static final String URL_ORDER_ALI = "/service-order/client/method/ali";
    /**
     * Bound to the main looper because PayTask answers on a worker thread, while the listener call
     * and toasts must run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private PayListener listener;
    /**
     * Stays null until initPay passes the enable check.
     */
    private AliQrPay qrPay;

    @Override
    public String method() {
        return "ali_pay";
    }

    @Override
    public boolean initPay(Activity activity, Properties properties,
                           Map<String, String> channelConfig, PayListener listener) {
        this.activity = activity;
        this.listener = listener;
        // 校验是否启用支付宝支付
        boolean isAliPayEnable = Boolean.parseBoolean(channelConfig.get("ali_pay_enable"));
        // parseBoolean is true only for "true" in any letter case, so a missing key gives null and
        // false, and qrPay is never created.
        if (!isAliPayEnable) {
            PlatformLog.e("ali pay not enable");
            return false;
        }

        qrPay = new AliQrPay(activity, listener);
        return true;
    }

    @Override
    public void pay(OrderPay orderPay) {
        // The pay-method event is recorded before the branch, so both the app path and the QR path
        // log it.
        SdkPlatform.api().eventClient(true, "sdk_pay_method", "ali");
        String platformOrderId = orderPay.getPlatformOrderId();
        // With no app that resolves the alipays scheme, the order goes to the QR-code flow instead
        // of the app order request.
        if (!isAliPayInstalled(activity)) {
            qrPay.pay(platformOrderId);
        } else {
            // The handler returns the body unchanged, so onResult gets the raw order string that
            // PayTask takes; this object is the result listener.
            PlatformHttp.me().get(URL_ORDER_ALI + "?platformOrderId=" + platformOrderId, new OkHandler<String, Object>() {
                @Override
                public String onResult(String result) throws JSONException {
                    return result;
                }
            }, this);
        }
    }

    @Override
    public void onDestroy() {
        if (qrPay != null) {
            qrPay.onDestroy();
        }
    }

    @Override
    public void onResult(OKR<String, Object> okr) {
        // A failed order request only shows the server message; PayTask is never started.
        if (!okr.ok()) {
            Toast.makeText(activity, okr.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }

        final String data = okr.getData();

        // payV2 blocks until the user leaves the Alipay screens, so it runs off the main thread,
        // and its three result fields are read there before the post.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(data, true);
                final String resultStatus = result.get("resultStatus");
                final String msg = result.get("memo");
                final String res = result.get("result");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 支付结果回调
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 取消支付
                            PlatformLog.d("Ali Pay Cancel");
                        } else if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付成功
                            listener.onPaySuccess();
                        } else {
                            // 其它支付结果
                            PlatformLog.e(res);
                            // Only a non-empty memo is toasted. Of all outcomes only 9000 reaches
                            // the listener; a cancel (6001) and every other status are just
                            // logged.
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        };

        // Each successful order response starts one new thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * True only when some activity resolves the alipays URI; a null component or any exception
     * during the lookup gives false.
     */
    public static boolean isAliPayInstalled(Context context) {
        boolean installed = false;
        try {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            installed = componentName != null;
        } catch (Exception ignored) {
        }
        return installed;
    }
}
