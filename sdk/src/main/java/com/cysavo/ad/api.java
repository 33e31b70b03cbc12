/*
 * Static entry point for the Unity side: Init sets up the ad SDK with mediation and, once it
 * starts successfully, creates the shared RewardAd. PreloadAd and ShowAd do nothing while that
 * instance is null, which holds before start succeeds and stays so if start fails.
 */
package com.cysavo.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.unity3d.player.UnityPlayer;

public class api {

        private static String          TAG              = "[Kaboom-Inside]";

        /**
         * Created only in the start success callback.
         */
        private static RewardAd mRewardAd;

        public static void Init() {
            Activity activity = UnityPlayer.currentActivity;
            TTAdSdk.init(activity, buildConfig(activity));
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.v(TAG, "TTAdSdk" + TTAdSdk.isSdkReady());
                    mRewardAd = new RewardAd();
                    mRewardAd.Init();
                }

                @Override
                public void fail(int code, String msg)
                {

                }
            });
        }

    public static void PreloadAd(String dataStr){
        if(mRewardAd != null){
            // Parses the JSON text; a null result skips the preload.
            PreloadAds ads = PreloadAds.fromJson(dataStr);
            if(ads != null){
                mRewardAd.Preload(ads.positions);
            }
        }
    }

    public static void ShowAd(String posId, IJXSDKAdListener callback)
    {
        if(mRewardAd != null){
            // Showing works by loading, since RewardAd plays the ad as soon as it is cached.
            mRewardAd.Load(posId, callback);
        }
    }

    private static TTAdConfig buildConfig(Context context) {
            return new TTAdConfig.Builder()
                    .appId("YOUR_PANGLE_APP_ID") //穿山甲分配的id
                    .useMediation(true) //开启融合模式
                    .supportMultiProcess(true) //多进程模式
                    .build();
        }
}
