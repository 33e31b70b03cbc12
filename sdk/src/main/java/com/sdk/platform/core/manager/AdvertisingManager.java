package com.sdk.platform.core.manager;

import com.sdk.library.oaid.OnAdvertisingListener;

/**
 * Advertising Manager
 *
 * */
public interface AdvertisingManager {

    /**
     * 获取广告ID, 结果在主线程回调一次, 无法获取时为 null
     *
     * @param listener listener
     */
    void advertising(OnAdvertisingListener listener);

}
