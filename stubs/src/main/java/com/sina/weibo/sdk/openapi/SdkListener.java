package com.sina.weibo.sdk.openapi;

/**
 * Stand-in for the Weibo SDK's start listener (com.sina.weibo.sdk.openapi.SdkListener).
 */
public interface SdkListener {

    void onInitSuccess();

    void onInitFailure(Exception e);
}
