/*
 * Fetches an APK with HttpURLConnection on a background thread and reports start, progress,
 * completion and failure to a DownloaderListener. Bytes go into a .tmp file that becomes the .apk
 * only after the whole body has arrived. Both file names come from Md5Kit.md5Hex of the url, so
 * each url has its own pair of files. The volatile downloading flag keeps a second thread from
 * starting while one runs.
 */
package com.sdk.platform.model.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sdk.platform.common.Md5Kit;
import com.sdk.platform.common.PlatformLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Downloads the update APK into the app's cache ("platform" folder). The part downloaded so far is
 * kept, so startDownload() continues where a failed download stopped; reset() drops it. A finished
 * file is kept under its own name, and startDownload() then completes at once.
 */
public class ApkDownloader {

    /**
     * Moves callbacks from the download thread onto the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final DownloaderListener listener;
    private final File file;
    private final File tempFile;
    private volatile boolean downloading;

    public ApkDownloader(Activity activity, String url, DownloaderListener listener) {
        this.url = url;
        this.listener = listener;
        File dir = new File(activity.getCacheDir(), "platform");
        dir.mkdirs();
        String name = "update_" + Md5Kit.md5Hex(url);
        this.file = new File(dir, name + ".apk");
        this.tempFile = new File(dir, name + ".tmp");
    }

    public boolean alreadyDownload() {
        return file.exists();
    }

    public void reset() {
        file.delete();
        tempFile.delete();
    }

    public void startDownload() {
        if (downloading) {
            return;
        }
        // A finished file skips the download and reports completion at once on the calling thread,
        // without onDownloaderStart.
        if (file.exists()) {
            listener.onDownloaderComplete(file.getAbsolutePath());
            return;
        }
        downloading = true;
        listener.onDownloaderStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    // The flag is cleared before the result is posted, so a listener can call
                    // startDownload again from onDownloaderFail.
                    downloading = false;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloaderComplete(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    PlatformLog.e(e);
                    downloading = false;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloaderFail(e);
                        }
                    });
                }
            }
        }, "ApkDownloader").start();
    }

    private void download() throws Exception {
        // Bytes already in the temp file. When above zero, a Range request asks only for the rest:
        // 3,000 bytes held sends "bytes=3000-".
        long complete = tempFile.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (complete > 0) {
            connection.setRequestProperty("Range", "bytes=" + complete + "-");
        }
        try {
            // 206 means the server honoured the Range and the data is appended. 200 means it
            // ignored the Range, so the count restarts and the file is overwritten. Any other
            // status fails.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // The server sends the whole file again.
                complete = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new ProtocolException("HTTP " + code + " " + url);
            }
            long length = connection.getContentLengthLong();
            // Content-Length counts only this response's body, so what was already held is added:
            // 3,000 held plus a 7,000-byte partial body gives a total of 10,000. An unknown length
            // leaves the total at -1.
            final long total = length < 0 ? -1 : complete + length;
            // Append mode is used only when resuming, so a fresh or restarted download replaces
            // the old temp content.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tempFile, complete > 0)) {
                byte[] buffer = new byte[8192];
                long start = System.currentTimeMillis();
                long last = 0;
                long read = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    complete += n;
                    read += n;
                    long now = System.currentTimeMillis();
                    // Progress is posted at most once every 200 ms; last starts at 0, so the first
                    // chunk always reports.
                    if (now - last >= 200) {
                        last = now;
                        // Speed is this session's bytes per elapsed millisecond times 1000:
                        // 512,000 bytes in 2,000 ms gives 256,000 bytes per second. Math.max(1, …)
                        // avoids dividing by zero in the first millisecond.
                        loading(total, complete, read * 1000 / Math.max(1, now - start));
                    }
                }
                // A final report after the loop, so the listener sees the last counts even when
                // the throttle skipped them.
                loading(total, complete, read * 1000 / Math.max(1, System.currentTimeMillis() - start));
            }
            // A short body with a known total fails here and leaves the temp file for the next
            // resume.
            if (total >= 0 && complete != total) {
                throw new ProtocolException("Incomplete download " + complete + "/" + total);
            }
            // The .apk name appears only after this rename, and that name is what alreadyDownload
            // and startDownload test for.
            if (!tempFile.renameTo(file)) {
                throw new ProtocolException("Cannot keep " + file);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void loading(final long total, final long complete, final long speed) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloaderLoading(total, complete, speed);
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
