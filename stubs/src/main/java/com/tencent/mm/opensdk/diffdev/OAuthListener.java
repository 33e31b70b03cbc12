package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for the WeChat QR sign-in's listener (com.tencent.mm.opensdk.diffdev.OAuthListener).
 */
public interface OAuthListener {

    /** The QR code to show, as PNG bytes (the path is null: no file is written). */
    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    /** The end: with the code to exchange when OK, else a null code. */
    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
