package com.bytedance.msdk.core.record;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mediation SDK's close record (outside code, not rebuilt): how often each ad unit
 * was closed.
 */
public class AdCloseRecorder {
    private static final Map<String, Integer> CLOSES = new HashMap<>();

    public static synchronized void record(String adUnitId) {
        Integer count = CLOSES.get(adUnitId);
        CLOSES.put(adUnitId, count == null ? 1 : count + 1);
    }
}
