/*
 * Holds the app and platform settings for one run. The constructor reads the local platform
 * properties, the system language, the default time zone id and the app version.
 * initialize(Launch) then fills in global, remoteParams and the review and debug flags from the
 * launch data. Until initialize runs, getGlobal and getRemoteParams return null and both flags are
 * false. Device, track and advertising ids arrive later through setters that return this, so calls
 * can be chained.
 */
package com.sdk.platform.core.entity;

import android.content.Context;
import android.content.res.Resources;
import android.os.LocaleList;

import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.PropertiesKit;
import com.sdk.platform.common.SysKit;
import com.sdk.platform.model.bean.launch.Gateway;
import com.sdk.platform.model.bean.launch.Global;
import com.sdk.platform.model.bean.launch.Launch;

import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

/**
 * PlatformInfo | 用于保持运行时全局数据
 */
public class PlatformInfo {


    // ------------------------------------------------- fields -------------------------------------------------

    private final String area;
    private final String sdkHost;
    private final int appId;
    private final String appKey;
    private final String channelId;
    private final int sdkVersion;
    private final String language;
    private final String zoneId;
    private final String versionName;
    private final int versionCode;
    private final Properties localParams;
    private final boolean oversea;
    private Global global;
    private Map<String, String> remoteParams;
    private String deviceId;
    private String trackId;
    private TrackType trackType;
    /**
     * Starts as defaultHide, with both flags true, so getTrackHide is not null before setTrackHide
     * is called.
     */
    private TrackHide trackHide = TrackHide.defaultHide();
    private String advertisingId;
    private boolean appReview;
    private boolean appDebug;

    public PlatformInfo(Context context, String channelId, int sdkVersion) {
        this.localParams = PropertiesKit.loadPlatformProperties(context);
        final Properties data = this.localParams;
        // parseBoolean gives true only for "true" in any letter case, so a missing or misspelled
        // value leaves oversea false.
        this.oversea = Boolean.parseBoolean(data.getProperty("oversea", "false"));
        this.area = data.getProperty("area", "default");
        // sdk_host has no default and is null when the property is absent.
        this.sdkHost = data.getProperty("sdk_host");
        // app_id is required: Integer.parseInt throws NumberFormatException when the property is
        // missing or not a decimal integer, and construction fails.
        this.appId = Integer.parseInt(data.getProperty("app_id"));
        this.appKey = data.getProperty("app_key");
        this.channelId = channelId;
        this.sdkVersion = sdkVersion;
        // Language and zone id are read once here, so later changes to the system locale or time
        // zone are not reflected in this instance.
        this.language = lang();
        this.zoneId = TimeZone.getDefault().getID();
        this.versionName = SysKit.versionName(context);
        this.versionCode = SysKit.versionCode(context);
        // Both flags stay false until initialize copies them from the launch gateway.
        this.appReview = false;
        this.appDebug = false;
    }

    // lib initialize
    public void initialize(Launch launch) {
        // The launch must carry a global and a gateway, since both are dereferenced without a
        // check; calling initialize again overwrites all four values.
        this.global = launch.getGlobal();
        this.remoteParams = launch.getRemoteParams();
        final Gateway gateway = launch.getGateway();
        this.appDebug = gateway.isAppDebug();
        this.appReview = gateway.isAppReview();
        // Only logs when the client server is disabled and changes no state.
        if (!global.isClientServer()) {
            PlatformLog.d("Client Server Disabled !!!");
        }
    }

    public boolean isOversea() {
        return oversea;
    }

    public String getArea() {
        return area;
    }

    public String getSdkHost() {
        return sdkHost;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isAppReview() {
        return appReview;
    }

    public boolean isAppDebug() {
        return appDebug;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Properties getLocalParams() {
        return localParams;
    }

    public Global getGlobal() {
        return global;
    }

    public Map<String, String> getRemoteParams() {
        return remoteParams;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns this so calls chain, e.g. info.setDeviceId(a).setTrackId(b).
     */
    public PlatformInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getTrackId() {
        return trackId;
    }

    public PlatformInfo setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public PlatformInfo setTrackType(TrackType trackType) {
        this.trackType = trackType;
        return  this;
    }

    public TrackHide getTrackHide() {
        return trackHide;
    }

    public PlatformInfo setTrackHide(TrackHide trackHide) {
        this.trackHide = trackHide;
        return this;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public PlatformInfo setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        return this;
    }

    /**
     * Uses the system locale list, not the app's resources, and takes its first entry. Traditional
     * Chinese regions are folded into one code. For example, zh-HK, zh-MO and zh-TW give "zh_TW",
     * zh-SG gives "zh_CN", and en-US gives "en". LocaleList needs API 24 or later.
     */
    private String lang() {
        final LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
        final Locale locale = localeList.get(0);
        final String language = locale.getLanguage();
        if ("zh".equals(language)) {
            final String country = locale.getCountry();
            // The country check is case-sensitive against the upper-case codes that
            // Locale.getCountry gives, and a zh locale with no country falls through to "zh_CN".
            return ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) ? "zh_TW" : "zh_CN";
        }
        // Other languages return the bare language code with no country part, so en-GB and en-US
        // both give "en".
        return language;
    }

    @Override
    public String toString() {
        // Includes the local and remote parameter maps but leaves out trackType, trackHide,
        // advertisingId and oversea.
        return "PlatformInfo{" +
                "area='" + area + '\'' +
                ", sdkHost='" + sdkHost + '\'' +
                ", appId=" + appId +
                ", appKey='" + appKey + '\'' +
                ", channelId='" + channelId + '\'' +
                ", trackId='" + trackId + '\'' +
                ", sdkVersion=" + sdkVersion +
                ", language='" + language + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", data=" + localParams +
                ", global=" + global +
                ", params=" + remoteParams +
                ", deviceId='" + deviceId + '\'' +
                ", appReview=" + appReview +
                ", appDebug=" + appDebug +
                '}';
    }
}
