package com.bykv.vk.openvk.api.proto;

/**
 * Stand-in for the mediation protocol's bridge (outside code, not rebuilt): one side calls the other
 * with a numeric code and a value set.
 */
public interface Bridge {
    <T> T call(int type, ValueSet values, Class<T> valueType);

    ValueSet values();
}
