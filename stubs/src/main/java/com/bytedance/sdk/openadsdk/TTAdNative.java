package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

/**
 * Stand-in for the Pangle SDK's ad loader (outside code, not rebuilt): a rewarded video loads for
 * the code id it is asked for and is cached once its video is on the device, at once when it was
 * preloaded, after DOWNLOAD_MILLIS on the main thread otherwise.
 */
public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public static final long DOWNLOAD_MILLIS = 3000L;
    public static final int ERROR_NO_CODE_ID = -2;

    TTAdNative() {
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        String codeId = adSlot == null ? null : adSlot.getCodeId();
        if (codeId == null || codeId.isEmpty()) {
            listener.onError(ERROR_NO_CODE_ID, "no code id to load");
            return;
        }
        MediationManager manager = TTAdSdk.getMediationManager();
        TTRewardVideoAd preloaded = manager == null ? null : manager.takePreloaded(codeId);
        final TTRewardVideoAd ad = preloaded != null ? preloaded : new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        }, preloaded != null ? 0L : DOWNLOAD_MILLIS);
    }
}
