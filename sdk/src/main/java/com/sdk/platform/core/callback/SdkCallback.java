package com.sdk.platform.core.callback;

import android.os.Bundle;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Events the SDK reports back to the game. In this set, placard is always given a non-null array,
 * empty when no notices have loaded. payPurchase may pass a null finishOperation, so check it
 * before running it.
 */
public interface SdkCallback extends BaseCallback {

    // ------------------------------------------------- callback -------------------------------------------------

    /**
     * SDK 初始化成功
     */
    void initSuccess();

    /**
     * 登出, 即游戏需要进行登录
     */
    void logout();

    /**
     * 登录成功
     *
     * @param data 登录信息
     */
    void loginSuccess(Bundle data);

    /**
     * 登录取消
     */
    void loginCancel();

    /**
     * 登录失败
     *
     * @param message 失败原因
     */
    void loginFailed(String message);

    /**
     * 绑定成功
     *
     * @param provider 绑定方式
     */
    void bind(String provider);

    /**
     * 支付成功
     */
    void paySuccess(String orderId);

    /**
     * 支付取消
     */
    void payCancel();

    /**
     * 支付失败
     *
     * @param message 信息
     */
    void payFailed(String message);

    /**
     * 拉取支付商品列表返回
     *
     * @param jsonArray 商品信息
     */
    void products(JSONArray jsonArray);

    /**
     * 本地购买返回调用
     *
     * @param success         请求成功还是失败
     * @param jsonObject      商品信息
     * @param finishOperation 结束支付操作, 可能为空
     */
    void payPurchase(boolean success, JSONObject jsonObject, @Nullable Runnable finishOperation);

    /**
     * 公告信息查询返回
     *
     * @param jsonArray 公告结果
     */
    void placard(JSONArray jsonArray);

    /**
     * 上报事件调用
     *
     * @param jsonObject 事件信息
     */
    void reportEvent(JSONObject jsonObject);

}
