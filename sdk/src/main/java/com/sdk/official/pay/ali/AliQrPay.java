/*
 * Handles Alipay payment by QR code when the app is absent. pay() records the order id, asks the
 * server for a Base64 QR image and shows it in AliQrDialog. A one-thread scheduler, started in the
 * constructor, calls run() every three seconds. run() queries order status only while an order id
 * is set and the dialog is showing, and reports success once. onDestroy shuts the scheduler down,
 * after which no new poll starts.
 */
package com.sdk.official.pay.ali;

import android.app.Activity;
import android.widget.Toast;

import com.sdk.official.base.listener.PayListener;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.model.bean.OrderStatus;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class AliQrPay implements Runnable {
    private static final String URL_ORDER_ALI_QR = "/service-order/client/method/ali-qr";
    private static final int INTERVAL_SECONDS = 3;
    /**
     * A single thread, so one poll never overlaps another.
     */
    private final ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
    private final Activity activity;
    private final PayListener listener;
    private final AliQrDialog dialog;
    /**
     * Written by pay() on the caller's thread and read by run() on the scheduler thread; volatile
     * makes each new id visible to the next poll.
     */
    private volatile String platformOrderId = null;

    public AliQrPay(Activity activity, PayListener listener) {
        this.activity = activity;
        this.listener = listener;
        dialog = new AliQrDialog(activity);
        // Polling starts at construction, before any order exists. The first run is after 3
        // seconds, and each later run begins 3 seconds after the previous one ends.
        scheduledThreadPool.scheduleWithFixedDelay(this, INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    public void pay(String platformOrderId) {
        // Set before the QR request, so if the dialog from an earlier order is still showing,
        // polls switch to this id at once.
        this.platformOrderId = platformOrderId;

        PlatformHttp.me().get(URL_ORDER_ALI_QR + "?platformOrderId=" + platformOrderId, new OkHandler<String, Object>() {
                    @Override
                    public String onResult(String result) throws JSONException {
                        return result;
                    }
                },
                new OkResultListener<String, Object>() {
                    @Override
                    public void onResult(OKR<String, Object> okr) {
                        // On failure the dialog is not shown, so polling stays idle for this
                        // order.
                        if (!okr.ok()) {
                            Toast.makeText(activity, okr.getMsg(), Toast.LENGTH_LONG).show();
                            return;
                        }

                        String data = okr.getData();
                        dialog.setData(data);
                        dialog.show();
                    }
                });
    }

    public void onDestroy() {
        scheduledThreadPool.shutdown();
    }

    @Override
    public void run() {
        // Without an order id or a visible dialog no request is made, so ticks before any order or
        // after the dialog closes do nothing.
        if (platformOrderId == null || !dialog.isShowing()) {
            return;
        }

        try {
            NetPlatform.me().orderStatus(false, this.platformOrderId, new OkResultListener<OrderStatus, Object>() {
                @Override
                public void onResult(OKR<OrderStatus, Object> okr) {
                    // Any ok status response counts as paid, once: dismissing the dialog makes
                    // later polls return early and later answers do nothing.
                    if (okr.ok() && dialog.isShowing()) {
                        listener.onPaySuccess();
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // An exception that escapes a scheduled task cancels all its later runs, so it is
            // caught and logged to keep polling going.
            PlatformLog.e(e);
        }
    }
}
