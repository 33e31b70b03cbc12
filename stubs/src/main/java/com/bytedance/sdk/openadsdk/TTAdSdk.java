package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

/**
 * Stand-in for the Pangle ad SDK's entry point (outside code, not rebuilt): init keeps the config,
 * start succeeds once init has given an app id, and only then are the managers there.
 */
public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static final int ERROR_NOT_INITIALIZED = -1;

    private static TTAdConfig sConfig;
    private static boolean sReady;
    private static TTAdManager sAdManager;
    private static MediationManager sMediationManager;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        sReady = false;
        sAdManager = null;
        sMediationManager = null;
    }

    public static void start(Callback callback) {
        if (sConfig == null || sConfig.getAppId() == null || sConfig.getAppId().isEmpty()) {
            callback.fail(ERROR_NOT_INITIALIZED, "init with an app id before start");
            return;
        }
        sAdManager = new TTAdManager();
        sMediationManager = new MediationManager();
        sReady = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }

    public static MediationManager getMediationManager() {
        return sMediationManager;
    }
}
