package com.bytedance.msdk.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's loaded ad (outside code, not rebuilt): the price or token it bids
 * with, the app's listener in ad, and what the app asks of an ad.
 */
public class BaseAd {
    /** The app's listener for this ad's events. */
    protected Object ad;
    protected double lossPrice;
    private double price;
    private String token;
    private boolean shown;

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public double getBidPrice() {
        return price;
    }

    public String getBidToken() {
        return token;
    }

    public double getLossPrice() {
        return lossPrice;
    }

    public void onBidResult(Map<String, Object> bids) {
    }

    public void onBidLoss(Map<String, Object> win) {
    }

    public MediationConstant.AdIsReadyStatus getReadyStatus() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public boolean isShown() {
        return shown;
    }

    public View getView() {
        return null;
    }

    public String obtainRequestId() {
        return null;
    }

    public void onAdShow() {
        shown = true;
    }
}
