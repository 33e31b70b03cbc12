package com.sdk.platform.core.manager;

/**
 * Plugin Manager
 *
 * */
public interface PluginManager extends BaseManager {

    /**
     * 第三方事件, 分发给每个插件
     *
     * @param eventKey   event key
     * @param eventValue event value
     */
    void eventTripartite(String eventKey, String eventValue);

}
