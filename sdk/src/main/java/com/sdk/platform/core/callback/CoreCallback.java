package com.sdk.platform.core.callback;

import com.sdk.platform.api.PlatformCallback;
import com.sdk.platform.model.bean.launch.Launch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Results the SDK core itself reports to the game.
 */
public interface CoreCallback extends BaseCallback {

    /**
     * 启动成功后保存启动数据和游戏回调
     */
    void initialize(Launch launch, PlatformCallback callback);

    /**
     * 服务器列表
     */
    void servers(JSONArray data);

    /**
     * 选择服务器
     */
    void server(JSONObject data);

    /**
     * 角色列表
     */
    void roles(JSONArray data);

}
