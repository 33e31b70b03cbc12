package com.taptap.sdk.kit.internal.exception;

/**
 * Stand-in for the TapTap SDK's failure (com.taptap.sdk.kit.internal.exception.TapTapException).
 */
public class TapTapException extends Exception {

    public TapTapException(String message) {
        super(message);
    }
}
