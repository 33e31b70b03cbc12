package com.king.camera.scan;

import android.graphics.Bitmap;

import com.king.camera.scan.analyze.Analyzer;

/**
 * Stand-in for the scan library's camera (com.king.camera.scan.CameraScan). There is no camera:
 * frames come through {@link #analyzeFrame(Bitmap)} (a test hands them in). A frame is analyzed
 * while the camera runs and analysis is on; the first result pauses analysis (until
 * setAnalyzeImage(true)) and goes to the callback. No beep is played.
 */
public class CameraScan<T> {

    /** Gets what a frame held. */
    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);
    }

    private final Analyzer<T> analyzer;
    private final OnScanResultCallback<T> callback;
    private volatile boolean analyzeImage = true;
    private volatile boolean started;

    public CameraScan(Analyzer<T> analyzer, OnScanResultCallback<T> callback) {
        this.analyzer = analyzer;
        this.callback = callback;
    }

    public CameraScan<T> setPlayBeep(boolean playBeep) {
        return this;
    }

    public CameraScan<T> setAnalyzeImage(boolean analyzeImage) {
        this.analyzeImage = analyzeImage;
        return this;
    }

    public boolean isAnalyzeImage() {
        return analyzeImage;
    }

    public void startCamera() {
        started = true;
    }

    public boolean isCameraStarted() {
        return started;
    }

    /** Analyzes one camera frame; true when it gave a result. */
    public boolean analyzeFrame(Bitmap frame) {
        if (!started || !analyzeImage || analyzer == null) {
            return false;
        }
        AnalyzeResult<T> result = analyzer.analyze(frame);
        if (result == null) {
            return false;
        }
        analyzeImage = false;
        callback.onScanResultCallback(result);
        return true;
    }
}
