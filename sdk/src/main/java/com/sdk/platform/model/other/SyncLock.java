/*
 * Throttles repeated actions: lock() answers true when the previous call, or construction,
 * happened within the last four seconds.
 */
package com.sdk.platform.model.other;

public class SyncLock{

    // 上次调用时间(ms)
    private long timeMillis = System.currentTimeMillis();
    // 应该同步的时间长度(ms)
    private static final long TIME = 4000;


    public boolean lock() {
        synchronized (this) {
            long currentTime = System.currentTimeMillis();
            // Every call resets the timestamp, even a locked one, so calls spaced 3 s apart stay
            // locked indefinitely; a gap of exactly 4000 ms still counts as locked because the
            // test is strictly greater.
            if (currentTime - timeMillis > TIME) {
                timeMillis = currentTime;
                return false;
            } else {
                timeMillis = currentTime;
                return true;
            }
        }
    }

}
