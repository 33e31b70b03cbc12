/*
 * Payment outcome callbacks, where only the failure callback carries a body string.
 */
package com.sdk.official.base.listener;

public interface PayListener {
    void onPaySuccess();

    void onPayFailed(String body);

    void onPayCancel();
}
