package com.king.camera.scan;

/**
 * Stand-in for the scan library's result (com.king.camera.scan.AnalyzeResult): what was read from
 * a frame.
 */
public class AnalyzeResult<T> {
    private final T result;

    public AnalyzeResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
