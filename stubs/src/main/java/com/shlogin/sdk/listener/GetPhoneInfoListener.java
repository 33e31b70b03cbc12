package com.shlogin.sdk.listener;

/**
 * Stand-in for the one-key sign-in SDK's listener of the pre-sign-in (the phone's number)
 * (com.shlogin.sdk.listener.GetPhoneInfoListener).
 */
public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
