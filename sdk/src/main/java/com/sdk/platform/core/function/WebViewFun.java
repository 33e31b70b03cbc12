package com.sdk.platform.core.function;

/**
 * 网页 | key 为启动数据中的页面 key 或 http(s) 地址
 */
public interface WebViewFun {

    boolean available(String key);

    /**
     * @param key  页面 key 或地址
     * @param data JSON, 其字段填入地址中的 {name} 占位符
     */
    void open(String key, String data);
}
