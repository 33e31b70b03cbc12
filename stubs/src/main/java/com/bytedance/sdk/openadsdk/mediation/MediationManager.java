package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Pangle SDK's mediation manager (outside code, not rebuilt): preload downloads a
 * rewarded video for each code id (TTAdNative.DOWNLOAD_MILLIS on the main thread) and keeps it until
 * a load for that code id takes it.
 */
public class MediationManager {
    private final Map<String, TTRewardVideoAd> preloaded = new HashMap<>();

    /** parallel and interval pace the requests in the real service; this stand-in fetches all at once. */
    public void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallel, int interval) {
        Handler main = new Handler(Looper.getMainLooper());
        for (IMediationPreloadRequestInfo request : requests) {
            for (final String codeId : request.getCodeIds()) {
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        preloaded.put(codeId, new TTRewardVideoAd());
                    }
                }, TTAdNative.DOWNLOAD_MILLIS);
            }
        }
    }

    public TTRewardVideoAd takePreloaded(String codeId) {
        return preloaded.remove(codeId);
    }
}
