package com.sdk.mainland.core;

import android.app.Activity;
import android.content.Intent;

import com.sdk.official.base.OnInitListener;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.bean.launch.Update;

import java.util.List;

/**
 * Channel SDK contract used by TemplateImpl. login, pay, qrLogin and delete return nothing. Their
 * results, along with init outcome and privacy or terms prompts, come back only through the
 * OnInitListener passed to init, so init must run before the others can report.
 */
public interface MainlandSdk {

    /**
     * 尝试初始化SDK
     *
     * @param activity     活动对象
     * @param platformInfo 平台信息
     * @param gameInfo     游戏信息
     * @param launch       基本入口信息
     * @param listener     初始化监听
     */
    void init(Activity activity, PlatformInfo platformInfo, GameInfo gameInfo, Launch launch, OnInitListener listener);

    /**
     * 检测更新
     *
     * @param activity 活动对象
     * @param info     平台信息
     * @param update   更新对象
     */
    boolean pullingUpdate(Activity activity, PlatformInfo info, Update update);

    /**
     * 当前平台是否支持分享
     */
    boolean shareAvailable();

    /**
     * 获取当前支持的分享方式，返回值由平台指定。
     */
    List<String> shareMethods();

    /**
     * 分享数据
     *
     * @param method    分享方式
     * @param title     分享标题
     * @param desc      分享描述
     * @param imagePath 分享图片
     * @param url       跳转链接
     */
    void share(String method, String title, String desc, String imagePath, String url);

    /**
     * 当前平台是否支持二维码登录
     */
    boolean qrLoginAvailable();

    /**
     * 打开二维码登录界面
     */
    void qrLogin();

    /**
     * 登录账号
     */
    void login();

    /**
     * 向渠道支付
     *
     * @param orderPay 订单支付信息
     */
    void pay(OrderPay orderPay);

    /**
     * 登出
     */
    void logout();

    /**
     * 申请删除用户数据
     */
    void delete();

    /**
     * 打开腾讯客服
     *
     * @param binder 参数
     */
    void tencentCustomer(String binder);

    /**
     * Activity返回结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Activity销毁
     */
    void onDestroy();
}
