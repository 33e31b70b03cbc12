package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;

/**
 * Stand-in for the scan library's analyzer (com.king.zxing.analyze.MultiFormatAnalyzer): reads the
 * frame's area set by the {@link DecodeConfig} with zxing core's MultiFormatReader.
 */
public class MultiFormatAnalyzer implements Analyzer<Result> {
    private final DecodeConfig config;

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.config = config == null ? new DecodeConfig() : config;
    }

    /**
     * This analyzer takes a Bitmap and returns its result, or null, directly; the library's
     * analyzer reads a CameraX ImageProxy and reports through a listener.
     */
    @Override
    public AnalyzeResult<Result> analyze(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int left = 0;
        int top = 0;
        if (!config.isFullAreaScan()) {
            int size = (int) (Math.min(width, height) * config.getAreaRectRatio());
            left = Math.max(0, Math.min(width - size, (width - size) / 2 + config.getAreaRectHorizontalOffset()));
            top = Math.max(0, Math.min(height - size, (height - size) / 2 + config.getAreaRectVerticalOffset()));
            width = Math.min(size, width);
            height = Math.min(size, height);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, left, top, width, height);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(config.getHints());
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
            return new AnalyzeResult<>(result);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
