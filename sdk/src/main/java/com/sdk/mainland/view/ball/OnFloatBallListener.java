/*
 * Callback for QR-button taps on the floating ball.
 */
package com.sdk.mainland.view.ball;

public interface OnFloatBallListener {
    void onQrcode();
}
