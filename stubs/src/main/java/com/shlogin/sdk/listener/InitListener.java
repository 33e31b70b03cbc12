package com.shlogin.sdk.listener;

/**
 * Stand-in for the one-key sign-in SDK's listener of the SDK start
 * (com.shlogin.sdk.listener.InitListener).
 */
public interface InitListener {

    void getInitStatus(int code, String result);
}
