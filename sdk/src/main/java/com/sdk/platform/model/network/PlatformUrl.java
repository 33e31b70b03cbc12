/*
 * Declares the server endpoint paths the SDK client calls, as string constants grouped by service
 * prefix (user, log, order and oms). Interface fields are implicitly public static final, so
 * callers read them directly, and each value is a relative path that starts with a slash and
 * carries no scheme or host.
 */
package com.sdk.platform.model.network;

public interface PlatformUrl {

    // 启动接口
    String SDK_DEVICE_LAUNCH = "/service-user/client/device/launch";

    // 设备接口
    String SDK_DEVICE_SERVER = "/service-user/client/device/server";
    String SDK_DEVICE_SERVERS = "/service-user/client/device/servers";
    String SDK_DEVICE_SHARE = "/service-user/client/device/share";

    // 全局日志接口
    String SDK_LOGGER_UPLOAD = "/service-log/client/logger/upload";

    // 用户接口
    String SDK_USER_LOGIN_BEFORE = "/service-user/client/login/before";
    String SDK_USER_LOGIN_AFTER = "/service-user/client/login/after";
    String SDK_USER_RESTRICT = "/service-user/client/restrict";
    String SDK_ROLE_LIST = "/service-user/client/role/list";
    String SDK_REPORT_EVENT = "/service-user/client/report/event";

    // 游戏支付接口
    String SDK_ORDER_PRODUCTS = "/service-order/client/products";
    String SDK_ORDER_STATUS = "/service-order/client/status";
    String SDK_ORDER_CREATE = "/service-order/client/create";
    String SDK_ORDER_PAY = "/service-order/client/pay";
    String SDK_ORDER_PURCHASE = "/service-order/client/purchase";

    // 公告接口
    String OMS_PLACARD_LIST = "/service-oms/client/placard/list";

    // 兑换接口
    String OMS_CD_KEY = "/service-oms/client/cd-key/redeem";

    // 游戏活动页签接口
    String OMS_ACTIVITY_WEBVIEWS = "/service-oms/client/activity/webviews";

}
