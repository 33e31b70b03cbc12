package com.xingin.xhssharesdk.callback;

/**
 * Stand-in for the XHS share SDK's registration callback
 * (com.xingin.xhssharesdk.callback.XhsShareRegisterCallback).
 */
public interface XhsShareRegisterCallback {

    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception exception);
}
