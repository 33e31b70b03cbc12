package com.bytedance.msdk.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the mediation SDK's threads (outside code, not rebuilt): a pool of background threads
 * and the main thread.
 */
public class ThreadHelper {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "msdk-thread");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
