package com.shlogin.sdk.listener;

/**
 * Stand-in for the one-key sign-in SDK's listener of the sign-in page opening
 * (com.shlogin.sdk.listener.OpenLoginAuthListener).
 */
public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
