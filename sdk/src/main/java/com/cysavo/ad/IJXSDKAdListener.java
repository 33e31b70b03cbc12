package com.cysavo.ad;

/**
 * 广告监听类，实现广告播放成功以及播放失败的回调
 */
public interface IJXSDKAdListener {

    /**
     * 广告播放成功
     */
    void ShowSuccess();

    /**
     * 广告播放失败
     */
    void ShowFail();

}
