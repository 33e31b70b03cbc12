package com.tencent.connect.common;

/**
 * Stand-in for the QQ SDK's constants (com.tencent.connect.common.Constants): the request code of
 * the QQ sign-in page opened for a result.
 */
public final class Constants {

    public static final int REQUEST_LOGIN = 0x5151;

    private Constants() {
    }
}
