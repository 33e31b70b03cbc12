package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for the WeChat QR sign-in's result codes (com.tencent.mm.opensdk.diffdev.OAuthErrCode).
 */
public enum OAuthErrCode {
    OK,
    CANCELLED,
    FAILED
}
