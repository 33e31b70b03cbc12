package com.king.camera.scan.analyze;

import android.graphics.Bitmap;

import com.king.camera.scan.AnalyzeResult;

/**
 * Stand-in for the scan library's frame analyzer (com.king.camera.scan.analyze.Analyzer).
 */
public interface Analyzer<T> {

    /** What the frame holds, or null when nothing is found. */
    AnalyzeResult<T> analyze(Bitmap frame);
}
