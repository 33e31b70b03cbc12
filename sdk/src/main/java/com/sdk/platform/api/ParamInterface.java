package com.sdk.platform.api;

/**
 * Runtime parameters, obtained through SdkPlatform.param().
 */
public interface ParamInterface {
    /**
     * 设备ID，隐私政策同意后可用
     */
    String deviceId();
    /**
     * 平台服务地址
     */
    String sdkHost();
}
