/*
 * Contract for starting payment of an order for a signed-in user, and for releasing resources.
 */
package com.sdk.mainland.manager;

import com.sdk.platform.model.bean.OrderPay;

public interface PayManager {

    void pay(long openId, String openToken, OrderPay orderPay);

    void onDestroy();
}
