/*
 * Wraps a rewarded-video ad from the ad SDK for a Unity host, always using
 * UnityPlayer.currentActivity. Init creates the loader that Load needs. Load stores the caller's
 * listener and requests an ad, and once the SDK reports the video cached, it saves the ad and
 * calls Show at once. Show attaches the interaction listener and plays the ad; the reward callback
 * turns a valid reward into ShowSuccess and an invalid one into ShowFail. Preload sends a batch
 * preload request and shares no state with the other methods.
 */
package com.cysavo.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one rewarded video. Load requests it and Show plays it once cached. The listener hears
 * only the outcome: the reward, or a load that failed.
 */
public class RewardAd {

    private static String          TAG              = "[Kaboom-Inside]";
    /**
     * Set by both ad-bearing load callbacks; Show does nothing while it is null.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    private AdSlot adSlot;

    /**
     * Null until Init runs, so Init must come before Load.
     */
    private TTAdNative adNativeLoader;
    /**
     * Replaced on every Load, so outcomes of any ad go to the most recently passed callback.
     */
    private IJXSDKAdListener mAdListener;

    public void Init(){
        // 创建TTAdNative对象, 用于调用广告请求接口
        Activity activity = UnityPlayer.currentActivity;
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public void Load(String codeId, IJXSDKAdListener callback){
        mAdListener = callback;

        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(2)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                    .setExtraObject("show_adn_load_error_detail", true) //true表示返回详细的底层adn的load错误码
                    .build()).build();
        // Only the cached callback that carries the ad triggers Show; onRewardVideoAdLoad just
        // stores the ad, and the no-argument cached callback does nothing.
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "Load Ad has error, error code is " + code + "reason: " + message);
                if (mAdListener != null) {
                    // A failed load reports through ShowFail, the same callback an invalid reward
                    // uses.
                    mAdListener.ShowFail();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {

            }

            // 广告缓存完成后立即展示
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                mTTRewardVideoAd = ttRewardVideoAd;
                Show();
            }
        });
    }

    public void Preload(List<String> posIds){
        Activity activity = UnityPlayer.currentActivity;
        // A blank slot, since the ad ids travel in the request info instead; this local hides the
        // field of the same name.
        AdSlot adSlot = new AdSlot.Builder().build();
        List<String> ids = new ArrayList<>();
        // Copies the ids into a new list; a null posIds throws here, and an empty one still sends
        // a request with no ids.
        for(int i = 0; i < posIds.size(); i++){
            ids.add(posIds.get(i));
        }

        MediationPreloadRequestInfo preloadAdRequestInfo = new MediationPreloadRequestInfo(7, adSlot, ids);
        List<IMediationPreloadRequestInfo> list = new ArrayList<>();
        list.add(preloadAdRequestInfo);

        TTAdSdk.getMediationManager().preload(activity, list, 2, 2);
    }

    public void Show(){
        // Without a stored ad, nothing is shown and no listener callback fires.
        if (null != mTTRewardVideoAd) {
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.v(TAG, "ad is showing");
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onAdClose() {
                    Log.v(TAG, "ad close");
                }

                @Override
                public void onVideoComplete() {
                    Log.v(TAG, "ad complete");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

                }

                @Override
                public void onVideoError() {
                    Log.v(TAG, "ad error");
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo)
                {
                    // Only this callback reaches mAdListener; close, completion, skip and video
                    // errors are just logged or ignored.
                    if (!isRewardValid)
                    {
                        if (mAdListener != null) {
                            mAdListener.ShowFail();
                        }

                        Log.d(TAG, "发送奖励失败");
                    } else
                    {
                        if (mAdListener != null) {
                            mAdListener.ShowSuccess();
                        }

                        Log.v(TAG, "发放奖励成功");
                    }
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            mTTRewardVideoAd.showRewardVideoAd(UnityPlayer.currentActivity);
        }
    }
}
