/*
 * Callback the host implements to receive init, login, bind and payment results, plus requests to
 * show privacy or terms.
 */
package com.sdk.official.base;

public interface OnInitListener {
    void onInit(boolean success, String body);

    void onLoginSuccess(long uid, String token);

    void onLoginCancel();

    void onBindSuccess(String type);

    void onPaySuccess(String orderNo);

    void onPayFailed(String message);

    void onPayCancel();

    void onShowPrivacy();

    void onShowTerms();
}
