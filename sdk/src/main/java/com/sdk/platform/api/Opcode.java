package com.sdk.platform.api;

/**
 * Codes for SDK events and results. Reordering entries changes their ordinal() values.
 */
public enum Opcode {
    /**
     * 初始化
     */
    INIT,
    /**
     * 登录成功
     */
    LOGIN_SUCCESS,
    /**
     * 登录失败
     */
    LOGIN_FAILED,
    /**
     * 登录取消
     */
    LOGIN_CANCEL,
    /**
     * 绑定
     */
    BIND,
    /**
     * 公告
     */
    PLACARD,
    /**
     * 商品列表拉取
     */
    PRODUCTS,
    /**
     * 支付成功
     */
    PAY_SUCCESS,
    /**
     * 支付失败
     */
    PAY_FAILED,
    /**
     * 支付取消
     */
    PAY_CANCEL,
    /**
     * 注销账号
     */
    LOGOUT,

    /**
     * 游戏选服列表
     */
    SERVERS,
    /**
     * 游戏选服
     */
    SERVER,
    /**
     * 角色列表选择
     */
    ROLES
}
