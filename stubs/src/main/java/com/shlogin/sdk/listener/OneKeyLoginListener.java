package com.shlogin.sdk.listener;

/**
 * Stand-in for the one-key sign-in SDK's listener of the sign-in
 * (com.shlogin.sdk.listener.OneKeyLoginListener).
 */
public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
