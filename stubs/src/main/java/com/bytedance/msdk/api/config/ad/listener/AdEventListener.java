package com.bytedance.msdk.api.config.ad.listener;

import android.view.View;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's ad event listener (outside code, not rebuilt), which the app sets
 * on a loaded ad.
 */
public interface AdEventListener {
    void onAdClick(View view);

    void onAdClosed();

    void onRewardVerify(Map<String, Object> rewardInfo);
}
