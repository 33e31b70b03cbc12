/*
 * Status values a QR login query can report, matched by exact name.
 */
package com.sdk.official.login.qr.data;

public enum QrcodeStatus {
    ok,
    scanned,
    authorized
}
