/*
 * Contract for one payment channel: initPay receives properties, extras and a PayListener, and
 * since pay(OrderPay) takes no listener, outcomes reach the one passed to initPay.
 */
package com.sdk.official.base.core;

import android.app.Activity;

import com.sdk.official.base.listener.PayListener;
import com.sdk.platform.model.bean.OrderPay;

import java.util.Map;
import java.util.Properties;

public interface Pay {

    String method();

    boolean initPay(Activity activity, Properties properties,
                    Map<String, String> extend, PayListener listener);

    void pay(OrderPay orderPay);

    void onDestroy();
}
