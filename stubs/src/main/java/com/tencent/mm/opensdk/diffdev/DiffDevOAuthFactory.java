package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sdk.stub.StandIn;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the WeChat QR sign-in ("diff dev": WeChat on another device;
 * com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory). auth() refuses (FAILED) a request without
 * app id, nonce, timestamp or signature; otherwise it gives a QR code (made by zxing core) and then
 * the other device's answer, each posted to the main thread in turn: {@link StandIn#loginAnswer()};
 * OK scans and gives a code from {@link StandIn#credential} ("wx", app id), CANCEL scans and is
 * cancelled, FAIL fails.
 */
public final class DiffDevOAuthFactory {

    private DiffDevOAuthFactory() {
    }

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new QrSignIn();
    }

    private static final class QrSignIn implements IDiffDevOAuth {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public boolean auth(final String appId, String scope, String noncestr, String timestamp,
                            String signature, final OAuthListener listener) {
            detach();
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(noncestr) || TextUtils.isEmpty(timestamp)
                    || TextUtils.isEmpty(signature)) {
                handler.post(() -> listener.onAuthFinish(OAuthErrCode.FAILED, null));
                return false;
            }
            final byte[] png = qrPng(appId + ":" + noncestr + ":" + timestamp);
            final StandIn.Answer answer = StandIn.loginAnswer();
            handler.post(() -> listener.onAuthGotQrcode(null, png));
            if (answer != StandIn.Answer.FAIL) {
                handler.post(listener::onQrcodeScanned);
            }
            handler.post(() -> {
                if (answer == StandIn.Answer.OK) {
                    listener.onAuthFinish(OAuthErrCode.OK, StandIn.credential("wx", appId));
                } else {
                    listener.onAuthFinish(answer == StandIn.Answer.CANCEL ? OAuthErrCode.CANCELLED
                            : OAuthErrCode.FAILED, null);
                }
            });
            return true;
        }

        @Override
        public void detach() {
            handler.removeCallbacksAndMessages(null);
        }

        private static byte[] qrPng(String content) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 256, 256);
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                return out.toByteArray();
            } catch (WriterException e) {
                return new byte[0];
            }
        }
    }
}
