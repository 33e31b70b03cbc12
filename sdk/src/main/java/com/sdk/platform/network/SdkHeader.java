package com.sdk.platform.network;

import com.sdk.platform.common.Md5Kit;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers every platform request carries. "sign" is md5(query + timestamp + app_key) over
 * the request's query string (the part after '?', "" when none), so the server can check the
 * caller holds the app key. "token" is present once logged in.
 */
public class SdkHeader {

    private final PlatformInfo platformInfo;
    private final GameInfo gameInfo;

    public SdkHeader(PlatformInfo platformInfo, GameInfo gameInfo) {
        this.platformInfo = platformInfo;
        this.gameInfo = gameInfo;
    }

    public Map<String, String> header(String query) {
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final Map<String, String> map = new HashMap<>();
        map.put("app-id", String.valueOf(platformInfo.getAppId()));
        map.put("channel-id", platformInfo.getChannelId());
        map.put("sdk-version", String.valueOf(platformInfo.getSdkVersion()));
        map.put("version-code", String.valueOf(platformInfo.getVersionCode()));
        map.put("device-id", platformInfo.getDeviceId());
        map.put("language", platformInfo.getLanguage());
        map.put("token", gameInfo.getPlatformToken());
        map.put("timestamp", timestamp);
        map.put("sign", Md5Kit.md5Hex(query + timestamp + platformInfo.getAppKey()));
        return map;
    }
}
