package com.sdk.platform.core.manager;

import com.sdk.platform.model.bean.OrderPay;

/**
 * Pay Manager
 *
 * */
public interface PayManager {

    /**
     * Receives the OrderPay resolved for the order id given to clientPay or serverPay.
     */
    interface OnPayListener {

        void onPay(OrderPay order);

    }

    /**
     * Client Pay
     *
     * @param orderId orderId
     * @param listener listener
     */
    void clientPay(String orderId, final OnPayListener listener);

    /**
     * Server Pay
     *
     * @param orderId orderId
     * @param listener listener
     */
    void serverPay(String orderId, final OnPayListener listener);

}
