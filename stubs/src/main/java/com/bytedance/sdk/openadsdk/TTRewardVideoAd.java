package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a loaded Pangle rewarded video (outside code, not rebuilt): it plays once, for
 * VIDEO_MILLIS on the main thread, to the listener set before showing. The reward is valid when the
 * activity it plays in is still open at the end; a finished activity means the video was left.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public static final long VIDEO_MILLIS = 15000L;

    private RewardAdInteractionListener listener;
    private boolean shown;

    public TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        final RewardAdInteractionListener playing = listener;
        if (shown || playing == null) {
            return;
        }
        shown = true;
        if (activity == null || activity.isFinishing()) {
            playing.onVideoError();
            return;
        }
        playing.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean watched = !activity.isFinishing() && !activity.isDestroyed();
                if (watched) {
                    playing.onVideoComplete();
                } else {
                    playing.onSkippedVideo();
                }
                playing.onRewardArrived(watched, 0, new Bundle());
                playing.onAdClose();
            }
        }, VIDEO_MILLIS);
    }
}
