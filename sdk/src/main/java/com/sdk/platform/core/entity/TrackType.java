package com.sdk.platform.core.entity;

/**
 * 渠道追踪类型, 与配置 track_type 的值一致
 */
public enum TrackType {
    none,
    tap,
    tencent,
    ks,
    bytedance
}
