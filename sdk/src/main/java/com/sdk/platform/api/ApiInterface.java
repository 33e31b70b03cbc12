/*
 * Declares the operations a game calls on the platform, reached through SdkPlatform.api(). They
 * cover SDK setup, login, logout, binding and account deletion, server and role selection, payment
 * and order renewal, event and log reporting, sharing, web views, announcements, surveys, gift
 * codes and customer service. Most features come as a void action paired with a boolean check such
 * as cdKeyAvailable or placardAvailable, which a caller can use to decide whether to offer that
 * action.
 */
package com.sdk.platform.api;

/**
 * Only initSDK takes a PlatformCallback. The other actions return void, and only the boolean
 * checks, shareMethods and specialValue return values directly. The format of string parameters
 * such as json, data, orderInfo and extra is not fixed by this interface.
 */
public interface ApiInterface {
    /**
     * SDK初始化
     */
    void initSDK(PlatformCallback callback);
    /**
     * 注册或登录游戏
     */
    void login();
    /**
     * 登出账号
     */
    void logout();
    /**
     * 绑定游戏
     */
    void bind();
    /**
     * 扫码登录
     */
    void qrLogin();
    /**
     * CDKEY兑换
     */
    void cdKey();
    /**
     * 启动公告
     */
    void placard();
    /**
     * 启动问卷
     */
    void survey();
    /**
     * 客服系统
     */
    void customer(String uid);
    /**
     * 客服可用
     */
    boolean customerAvailable();
    /**
     * 自定义跟踪事件收集，根据需求由游戏方在关键时机调用
     */
    void eventTripartite(String action, String json);
    /**
     * 日志上报
     */
    void logger(String action, String category, String data);
    /**
     * Exit game
     */
    void exitGame();
    /**
     * Kill process
     */
    void killGame();
    /**
     * 删除账号
     */
    void del();
    /**
     * 获取游戏商品表
     */
    void products();
    /**
     * 查询服务器列表
     */
    void servers();
    /**
     * 选择服务器
     */
    void server(int serverId);
    /**
     * 查询角色列表
     */
    void roles();
    /**
     * 角色登录
     */
    void gameStarted(boolean newRole, String roleId, String roleName, int roleLevel, int vipLevel, String roleCreateTime, String roleData);
    /**
     * 更新角色或者升级时调用
     */
    void roleUpdate(String roleName, int roleLevel, int vipLevel, String roleData);
    /**
     * 支付
     */
    void pay(String orderInfo);
    /**
     * 补单
     */
    void renewPay();
    /**
     * 客户端事件上报
     */
    void eventClient(boolean isPlatform, String action, String data);
    /**
     * 获取分享方式
     */
    String shareMethods();
    /**
     * 执行分享
     */
    void share(String method, String json);
    /**
     * 获取特殊值
     */
    String specialValue(String param);
    /**
     * 显示条款
     */
    void showTerms(String extra);
    /**
     * 显示文本Toast
     */
    void showToast(String text);
    /**
     * webview可用
     */
    boolean webviewAvailable(String extra);
    /**
     * 弹出webview
     */
    void webview(String url, String params);
    /**
     * QR登录可用
     */
    boolean qrLoginAvailable();
    /**
     * CDKEY可用
     */
    boolean cdKeyAvailable();
    /**
     * 绑定可用
     */
    boolean bindAvailable();
    /**
     * 删除账号可用
     */
    boolean delAvailable();
    /**
     * 获取是否有新公告
     */
    boolean placardUpdated();
    /**
     * 公告可用
     */
    boolean placardAvailable();
    /**
     * 问卷可用
     */
    boolean surveyAvailable();
    /**
     * 分享可用
     */
    boolean shareAvailable();
}
