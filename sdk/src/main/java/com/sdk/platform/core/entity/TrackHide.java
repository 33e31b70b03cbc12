/*
 * Immutable pair of flags that hide reporting for each of two targets. defaultHide sets both to
 * true, which is the value PlatformInfo starts with.
 */
package com.sdk.platform.core.entity;

/**
 * 隐藏上报功能
 */
public class TrackHide {

    private final boolean taptap;
    private final boolean douyin;

    public TrackHide(boolean taptap, boolean douyin) {
        this.taptap = taptap;
        this.douyin = douyin;
    }

    public boolean isTaptap() {
        return taptap;
    }

    public boolean isDouyin() {
        return douyin;
    }

    @Override
    public String toString() {
        return "TrackHide{" +
                "taptap=" + taptap +
                ", douyin=" + douyin +
                '}';
    }

    public static TrackHide defaultHide() {
        return new TrackHide(true, true);
    }
}
