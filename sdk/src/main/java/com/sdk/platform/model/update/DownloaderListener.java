package com.sdk.platform.model.update;

/**
 * ApkDownloader's progress, on the main thread.
 */
public interface DownloaderListener {

    void onDownloaderStart();

    void onDownloaderComplete(String path);

    /**
     * @param total    bytes in all, -1 when the server does not say
     * @param complete bytes downloaded so far
     * @param speed    bytes per second
     */
    void onDownloaderLoading(long total, long complete, long speed);

    void onDownloaderFail(Exception e);
}
