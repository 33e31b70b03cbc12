/*
 * Polls the server for an order's status after payment until it is shipped or the retries run out,
 * showing a loading dialog meanwhile. verify resets the retry count, shows the dialog and
 * schedules the first query 3 seconds later on PlatformHolder's main-thread handler. Each answer
 * comes back to onResult, which reports the payment once per order id and finishes with
 * PAY_SUCCESS when the order is shipped. Otherwise it schedules another query or ends with
 * PAY_FAILED.
 */
package com.sdk.platform.core.other;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.api.Opcode;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.core.callback.CoreCallback;
import com.sdk.platform.model.bean.OrderStatus;
import com.sdk.platform.model.bean.launch.PlatformProduct;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.model.ui.LoadingDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class PayVerify implements OkResultListener<OrderStatus, Object> {

    private LoadingDialog loadingDialog;

    /**
     * Order ids already passed to paySuccess, kept for the life of this object so that repeated
     * polls of a paid but unshipped order report it once.
     */
    private final Set<String> orderSet = new HashSet<>();
    private final CoreCallback callback;
    private String platformOrderId;
    /**
     * Overwritten with 3 by every verify call.
     */
    private int times = 5;

    public PayVerify(CoreCallback s) {
        callback = s;
    }

    public void verify(final String platformOrderId) {
        // With 3, the server is queried at most three times: each unshipped or failed answer takes
        // times from 3 to 2 (retry), 2 to 1 (retry), then 1 to 0 (fail), about 9 seconds in all.
        this.times = 3;
        this.platformOrderId = platformOrderId;
        showLoading();
        PlatformHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NetPlatform.me().orderStatus(false, platformOrderId, PayVerify.this);
            }
        }, 3000L);
    }

    /**
     * One dialog is reused across verify calls; it is created on first use and reshown only if
     * hidden.
     */
    private void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(PlatformHolder.getActivity());
            loadingDialog.setMessage(ResKit.getRString("platform_pay_querying"));
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResult(OKR<OrderStatus, Object> okr) {
        // Get status
        final String msg = okr.getMsg();
        // A successful answer that is not yet shipped falls through to the retry step below, the
        // same as a failed answer.
        if (okr.ok()) {
            // Get status
            final OrderStatus data = okr.getData();
            boolean shipped = data.isShipped();
            String orderId = data.getPlatformOrderId();
            PlatformProduct product = data.getPlatformProduct();

            SdkPlatform.api().eventClient(true, "sdk_pay_success", "");
            // PAY SUCCESS
            if (orderSet.add(orderId)) {
                PlatformHolderDelegate.paySuccess(orderId, product);
            }
            // Stop task
            if (shipped) {
                PlatformHolderDelegate.midasPaySuccess();
                callback.callback(Opcode.PAY_SUCCESS, new JSONObject(), ResKit.getRString("platform_pay_success"));
                hideLoading();
                return;
            }
        }
        // Retry
        if (--times <= 0) {
            PlatformHolderDelegate.midasPayFailed(msg);
            callback.callback(Opcode.PAY_FAILED, null, msg);
            hideLoading();
        } else {
            PlatformHolder.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetPlatform.me().orderStatus(false, platformOrderId, PayVerify.this);
                }
            }, 3000L);
        }

    }
}
