package com.bykv.vk.openvk.api.proto;

/**
 * Stand-in for the mediation protocol's values (outside code, not rebuilt): values under numeric keys.
 */
public interface ValueSet {
    /** The value under key, or null when it is missing or not of that type. */
    <T> T objectValue(int key, Class<T> type);
}
