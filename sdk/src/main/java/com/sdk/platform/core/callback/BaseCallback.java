package com.sdk.platform.core.callback;

import com.sdk.platform.api.Opcode;

/**
 * The raw result channel to the game, shared by the SDK-side and channel-side callbacks.
 */
public interface BaseCallback {

    /**
     * 回调游戏
     *
     * @param opcode 操作码
     * @param data   数据, JSONObject / JSONArray / String, 可空
     * @param msg    信息, 为空时使用操作码
     */
    void callback(Opcode opcode, Object data, String msg);

}
