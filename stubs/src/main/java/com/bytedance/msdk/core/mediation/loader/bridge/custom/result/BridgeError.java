package com.bytedance.msdk.core.mediation.loader.bridge.custom.result;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Stand-in for the mediation SDK's load error (outside code, not rebuilt): code and message read from
 * the values of the ad network's error bridge.
 */
public class BridgeError {
    public static final int KEY_CODE = 1;
    public static final int KEY_MESSAGE = 2;

    private final int code;
    private final String message;

    public BridgeError(Bridge error) {
        ValueSet values = error == null ? null : error.values();
        Integer errorCode = values == null ? null : values.objectValue(KEY_CODE, Integer.class);
        code = errorCode == null ? -1 : errorCode;
        message = values == null ? null : values.objectValue(KEY_MESSAGE, String.class);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
