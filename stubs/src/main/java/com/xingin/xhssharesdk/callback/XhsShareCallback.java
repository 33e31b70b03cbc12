package com.xingin.xhssharesdk.callback;

/**
 * Stand-in for the XHS share SDK's share callback (com.xingin.xhssharesdk.callback.XhsShareCallback).
 */
public interface XhsShareCallback {

    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);
}
