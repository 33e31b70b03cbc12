/*
 * Declares ten constants, while OpenData and SpHelper carry the type as a plain String.
 */
package com.sdk.official.base;

public enum OpenType {
    GUEST,
    USERNAME,
    MOBILE,
    WX,
    QQ,
    WB,
    TAP,
    DOUYIN,
    GOOGLE,
    FACEBOOK
}
