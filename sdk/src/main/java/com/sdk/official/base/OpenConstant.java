/*
 * Holds one shared string constant, QRCODE, whose value is its lowercase name.
 */
package com.sdk.official.base;

public interface OpenConstant {
    String QRCODE = "qrcode";
}
