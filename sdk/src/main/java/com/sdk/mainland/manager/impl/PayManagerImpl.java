/*
 * Runs payment across the AliPay and WxPay methods. The constructor drops any method whose class
 * cannot be created or whose initPay returns false, and then builds the pay dialog from the
 * methods that remain. pay first asks the server for the identity status tied to the order and
 * opens the dialog only when that call succeeds. The class is the PayListener of each method and
 * passes results on to the init listener, reporting success once for each order id.
 */
package com.sdk.mainland.manager.impl;

import android.app.Activity;
import android.view.View;

import com.sdk.mainland.dialog.OfficialPayDialog;
import com.sdk.mainland.manager.PayManager;
import com.sdk.mainland.model.entity.PayMethod;
import com.sdk.mainland.model.network.NetAccount;
import com.sdk.official.base.OnInitListener;
import com.sdk.official.base.core.Pay;
import com.sdk.official.base.listener.PayListener;
import com.sdk.official.mainland.R;
import com.sdk.official.pay.ali.AliPay;
import com.sdk.official.pay.wx.WxPay;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PayManagerImpl implements PayManager, PayListener {

    /**
     * Holds the order from the latest pay call; onPaySuccess reads its id.
     */
    private OrderPay orderPay;

    private final OnInitListener initListener;

    private final List<PayMethod> methods = new ArrayList<>();
    private final OfficialPayDialog payDialog;
    /**
     * Holds the order ids already reported as paid, so a repeated success callback for the same
     * order is ignored.
     */
    private final Set<String> paidSet = new HashSet<>();

    public PayManagerImpl(Activity activity, Properties properties, Map<String, String> remoteParams, OnInitListener initListener) {
        this.initListener = initListener;
        // newInstance returns null when constructing the pay class throws an Error, and that
        // method is then left out.
        Pay wxPay = newInstance(R.string.pay_way_wx);
        Pay aliPay = newInstance(R.string.pay_way_ali);
        if (aliPay != null) {
            this.methods.add(new PayMethod(R.drawable.ic_pay_ali, R.string.pay_way_ali, R.string.pay_way_ali_desc, aliPay));
        }
        if (wxPay != null) {
            this.methods.add(new PayMethod(R.drawable.ic_pay_wx, R.string.pay_way_wx, R.string.pay_way_wx_desc, wxPay));
        }
        // An explicit Iterator is used because removing elements inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<PayMethod> iterator = methods.iterator();
        while (iterator.hasNext()) {
            Pay pay = iterator.next().getPay();
            boolean ok = pay.initPay(activity, properties, remoteParams, this);
            if (!ok) {
                iterator.remove();
            }
        }
        // The dialog gets the filtered list, which is empty if neither method initialised.
        payDialog = new OfficialPayDialog(activity, methods, this);
    }

    @Override
    public void pay(long openId, String openToken, OrderPay orderPay) {
        this.orderPay = orderPay;
        NetAccount.identityStatus(openId, openToken,
                orderPay.getPlatformOrderId(),
                new OkResultListener<Integer, Object>() {
                    @Override
                    public void onResult(OKR<Integer, Object> okr) {
                        // On success, the dialog is refreshed with this order, shown, and a
                        // sdk_pay_show event is sent. On failure, the server message is shown, and
                        // clicking its button reports a cancelled payment.
                        if (okr.ok()) {
                            payDialog.update(orderPay);
                            payDialog.show();
                            SdkPlatform.api().eventClient(true, "sdk_pay_show", "");
                        } else {
                            MsgDialog.show(okr.getMsg(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onPayCancel();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        for (PayMethod method : this.methods) {
            method.getPay().onDestroy();
        }
    }

    private Pay newInstance(int payWayRes) {
        try {
            if (R.string.pay_way_wx == payWayRes) {
                return new WxPay();
            }
            if (R.string.pay_way_ali == payWayRes) {
                return new AliPay();
            }
        } catch (Error e) {
            PlatformLog.e(e.toString());
        }
        return null;
    }

    @Override
    public void onPaySuccess() {
        OrderPay orderPay = this.orderPay;
        if (orderPay != null) {
            String orderId = orderPay.getPlatformOrderId();
            // Set.add returns false for an id already present, so for example a second success for
            // the same order does not dismiss or report again.
            if (paidSet.add(orderId)) {
                this.payDialog.dismiss();
                initListener.onPaySuccess(orderId);
            }
        }
    }

    @Override
    public void onPayFailed(String errMsg) {
        initListener.onPayFailed(errMsg);
    }

    @Override
    public void onPayCancel() {
        this.initListener.onPayCancel();
    }
}
