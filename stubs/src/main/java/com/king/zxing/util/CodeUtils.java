package com.king.zxing.util;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;

/**
 * Stand-in for the scan library's helpers (com.king.zxing.util.CodeUtils): reads a QR code in a
 * whole picture with zxing core.
 */
public final class CodeUtils {

    private CodeUtils() {
    }

    /** The QR code's text, or null when the picture holds none. */
    public static String parseQRCode(Bitmap bitmap) {
        AnalyzeResult<Result> result = new MultiFormatAnalyzer(new DecodeConfig()
                .setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(true)).analyze(bitmap);
        return result == null ? null : result.getResult().getText();
    }
}
