package com.cysavo.ad;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity game's part (example): it runs in an activity, starts the ads, preloads positions and
 * shows an ad with a listener that keeps the outcome.
 */
class UnityGameExample implements IJXSDKAdListener {
    String outcome;

    UnityGameExample(Activity activity) {
        UnityPlayer.currentActivity = activity;
        api.Init();
    }

    void preload(String json) {
        api.PreloadAd(json);
    }

    void show(String posId) {
        api.ShowAd(posId, this);
    }

    @Override
    public void ShowSuccess() {
        outcome = "ShowSuccess";
    }

    @Override
    public void ShowFail() {
        outcome = "ShowFail";
    }
}
