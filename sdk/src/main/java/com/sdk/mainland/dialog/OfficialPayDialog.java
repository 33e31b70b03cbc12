/*
 * Shows an order's product and price above a list of pay methods, and picking one hands the
 * current OrderPay to that method's pay. show and every focus loss stamp lastLostFocusTime. When
 * focus returns after more than INTERVAL_MS, the dialog queries the order status and reports
 * success to the PayListener if it is still showing. update supplies the OrderPay that both the
 * click and the status query read.
 */
package com.sdk.mainland.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.mainland.model.entity.PayMethod;
import com.sdk.mainland.view.adapter.PayAdapter;
import com.sdk.official.base.helper.HeaderLayoutHelper;
import com.sdk.official.base.listener.PayListener;
import com.sdk.official.mainland.R;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.bean.OrderStatus;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.model.ui.BaseDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.text.DecimalFormat;
import java.util.List;

public class OfficialPayDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    // 聚合返回窗口失去焦点的时间间隔
    private static final int INTERVAL_MS = 6000;

    private final PayListener listener;

    private final TextView nameTextView;
    private final TextView priceTextView;

    private final PayAdapter payAdapter = new PayAdapter();

    private OrderPay orderPay;

    private long lastLostFocusTime = 0L;

    public OfficialPayDialog(@NonNull Activity activity,
                             @NonNull List<PayMethod> list,
                             @NonNull PayListener listener) {
        super(activity);

        // Back and outside touches do nothing, so the user leaves through the close button, which
        // reports onPayCancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.official_dialog_pay);

        this.listener = listener;

        HeaderLayoutHelper layoutHelper = new HeaderLayoutHelper(findViewById(R.id.root));
        layoutHelper.setTitle(R.string.pay_title);
        layoutHelper.setOnCloseClickListener(v -> {
            listener.onPayCancel();
            dismiss();
        });

        nameTextView = findViewById(R.id.text_name);
        priceTextView = findViewById(R.id.text_price);

        ListView payListView = findViewById(R.id.list_pay);
        payListView.setOnItemClickListener(this);
        payListView.setAdapter(payAdapter);

        payAdapter.update(list);
    }

    public void update(@NonNull OrderPay orderPay) {
        this.orderPay = orderPay;

        // Quantity follows an x, so product Gold with quantity 3 reads Goldx3.
        String name = orderPay.getPlatformProduct().getProductName() + "x" + orderPay.getPlatformQuantity();
        nameTextView.setText(name);

        int price = orderPay.getPlatformTotalPrice();
        // Total price is divided by 100 and formatted with two decimals: 1999 becomes ￥19.99 and 5
        // becomes ￥0.05.
        String priceText = "￥" + new DecimalFormat("#0.00").format(price / 100.0);
        priceTextView.setText(priceText);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = payAdapter.getItem(position);
        // Clicks that come before update has set orderPay are ignored.
        if (object instanceof PayMethod && orderPay != null) {
            PayMethod payMethod = (PayMethod) object;
            payMethod.getPay().pay(orderPay);
        }
    }

    @Override
    public void show() {
        super.show();

        // With the clock started at show, the first focus gain right after showing gives a small
        // difference and no status query.
        lastLostFocusTime = System.currentTimeMillis();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // For example, focus lost at t and regained at t+7000 ms gives 7000, which is above
            // 6000, so the order status is queried; a return at exactly 6000 ms is not.
            long differ = System.currentTimeMillis() - lastLostFocusTime;
            if (differ > INTERVAL_MS) {
                PlatformLog.d("Lost Focus more than " + INTERVAL_MS + " , diff : " + differ);
                String orderId = orderPay.getPlatformOrderId();
                NetPlatform.me().orderStatus(true, orderId, new OkResultListener<OrderStatus, Object>() {
                    @Override
                    public void onResult(OKR<OrderStatus, Object> okr) {
                        // Success is reported only if the query succeeded and the dialog was not
                        // closed in the meantime; a failed query leaves the dialog as it is.
                        if (okr.ok() && isShowing()) {
                            listener.onPaySuccess();
                        }
                    }
                });
            }
        } else {
            lastLostFocusTime = System.currentTimeMillis();
        }
    }
}
