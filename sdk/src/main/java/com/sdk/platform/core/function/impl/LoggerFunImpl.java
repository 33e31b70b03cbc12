/*
 * Appends every record as one tab-separated line, starting with the time in milliseconds, to a
 * single cache file, creating the file when needed. Once launch data exists, each call then
 * renames that file to a timestamped name and uploads it, so the next record starts a fresh file.
 * Records gathered before launch therefore go up with the first call after it. The write and the
 * rename share this instance's lock, so a write never lands in a file that is being renamed.
 */
package com.sdk.platform.core.function.impl;

import com.sdk.platform.base.BaseFunc;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.function.LoggerFun;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends each game log line to a file in the cache, and once the launch data is in, uploads the
 * file and starts a new one.
 */
public class LoggerFunImpl extends BaseFunc implements LoggerFun {

    private final Object lock = new Object();

    public LoggerFunImpl(PlatformInfo info, GameInfo gameInfo, SdkCallback callback) {
        super(info, gameInfo, callback);
    }

    @Override
    public void logger(String method, String request, String data) {
        final File file = new File(PlatformHolder.getApplication().getCacheDir(), "platform_logger.log");
        synchronized (lock) {
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(System.currentTimeMillis() + "\t" + method + "\t" + request + "\t" + data + "\n");
            } catch (IOException e) {
                PlatformLog.e(e);
                // A failed write skips the upload for this call.
                return;
            }
        }
        if (launch == null) {
            return;
        }
        final File upload = new File(file.getParentFile(), "platform_logger_" + System.currentTimeMillis() + ".log");
        synchronized (lock) {
            // When the rename fails, the lines stay in the current file and go up with a later
            // call.
            if (!file.renameTo(upload)) {
                return;
            }
        }
        NetPlatform.me().loggerUpload(upload, new OkResultListener<String, Object>() {
            @Override
            public void onResult(OKR<String, Object> okr) {
                if (okr.ok()) {
                    upload.delete();
                } else {
                    // On failure the renamed file stays in the cache and the error is only logged.
                    PlatformLog.e("logger upload error : " + okr.getMsg());
                }
            }
        });
    }
}
