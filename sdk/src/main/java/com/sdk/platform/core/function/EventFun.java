package com.sdk.platform.core.function;

/**
 * 事件上报 | 通过 websocket 上报在线状态和客户端事件
 */
public interface EventFun {

    /**
     * 离线
     */
    void offline();

    /**
     * 上报事件
     *
     * @param key   事件名
     * @param value 事件值
     */
    void event(String key, String value);
}
