/*
 * Answers the public parameter queries by reading the shared PlatformInfo on every call, so each
 * answer reflects its current device id and SDK host.
 */
package com.sdk.platform.core.impl;

import com.sdk.platform.api.ParamInterface;
import com.sdk.platform.core.entity.PlatformInfo;

/**
 * Param Implementation
 *
 * */
public class ParamImpl implements ParamInterface {

    private final PlatformInfo platformInfo;

    public ParamImpl(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    @Override
    public String deviceId() {
        return platformInfo.getDeviceId();
    }

    @Override
    public String sdkHost() {
        return platformInfo.getSdkHost();
    }
}
