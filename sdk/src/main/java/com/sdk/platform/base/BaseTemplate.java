package com.sdk.platform.base;

import android.app.Activity;
import android.content.Context;

import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.bean.launch.PlatformProduct;
import com.sdk.platform.model.bean.launch.Update;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channel contract. The channel class com.sdk.channel.TemplateImpl extends this and is created
 * by name with its no-argument constructor. The defaults below describe a channel that offers no
 * optional feature.
 */
public abstract class BaseTemplate extends Base {

    // 当前游戏 Activity
    protected Activity activity;

    public BaseTemplate() {
        super();
    }

    /**
     * Hands the runtime objects to the channel, right after it is created.
     */
    public void initializeVariables(PlatformInfo platformInfo, GameInfo gameInfo, SdkCallback callback) {
        this.platformInfo = platformInfo;
        this.gameInfo = gameInfo;
        this.callback = callback;
    }

    @Override
    public void attachBaseContext(Context base, Activity activity) {
        super.attachBaseContext(base, activity);
        this.activity = activity;
    }

    /**
     * Stores the launch data, then starts the channel with the local parameters
     * (sdk_platform.properties) and the server parameters from the launch response.
     */
    @Override
    public void initSDK(Launch launch) throws Exception {
        super.initSDK(launch);
        initSDK(platformInfo.getLocalParams(), platformInfo.getRemoteParams());
    }

    // ------------------------------------------------- channel -------------------------------------------------

    /**
     * 渠道ID
     */
    public abstract String channelId();

    /**
     * 初始化SDK, 成功后调用 callback.initSuccess()
     *
     * @param localParams  本地渠道参数
     * @param serverParams 服务器端渠道参数
     */
    protected abstract void initSDK(Properties localParams, Map<String, String> serverParams) throws Exception;

    /**
     * 渠道登录
     *
     * @param params 登录前请求(preLogin)的返回数据, 无请求时为空对象
     */
    public abstract void login(JSONObject params);

    /**
     * 渠道支付
     */
    public abstract void pay(OrderPay orderPay);

    /**
     * 渠道登出, 完成后调用 callback.logout()
     */
    public abstract void logout();

    /**
     * SDK版本
     */
    public int sdkVersion() {
        return 1;
    }

    /**
     * 隐私政策已同意
     */
    public void privacyPolicyAgreed() {
    }

    /**
     * 渠道追踪ID, 为空时使用配置 track_id
     */
    public String trackId() {
        return null;
    }

    /**
     * 登录前请求参数, 为空时不请求
     */
    public Map<String, Object> preLogin() {
        return null;
    }

    public void loginFailed(boolean apiError, int code, String msg) {
    }

    /**
     * 支付前附加参数, 为空时不附加
     */
    public Map<String, Object> prePay(JSONObject jsonObject, String productId, int count) {
        return null;
    }

    /**
     * 商品列表返回游戏
     */
    public void products(List<PlatformProduct> products) {
        JSONArray jsonArray = new JSONArray();
        for (PlatformProduct product : products) {
            jsonArray.put(product.toJson());
        }
        callback.products(jsonArray);
    }

    /**
     * 补单. Channels without store orders have nothing to re-deliver.
     */
    public void renewPay() {
        PlatformLog.d("renewPay: no pending orders in channel " + channelId());
    }

    /**
     * 渠道自行处理更新时返回 true
     */
    public boolean pullingUpdate(Activity activity, PlatformInfo platformInfo, Update update) {
        return false;
    }

    /**
     * 渠道自行处理退出时返回 true, 否则显示退出对话框
     */
    public boolean exitGame() {
        return false;
    }

    public boolean bindAvailable() {
        return false;
    }

    public void bind() {
        PlatformLog.d("bind not available in channel " + channelId());
    }

    public boolean delAvailable() {
        return false;
    }

    public void del() {
        PlatformLog.d("del not available in channel " + channelId());
    }

    public boolean customerAvailable() {
        return false;
    }

    public void customer(String param) {
        PlatformLog.d("customer : " + param);
    }

    public boolean qrLoginAvailable() {
        return false;
    }

    public void qrLogin() {
        PlatformLog.d("qrLogin not available in channel " + channelId());
    }

    public boolean shareAvailable() {
        return false;
    }

    public List<String> shareMethods() {
        return new ArrayList<>();
    }

    public void share(String method, String title, String content, String imagePath, String url) {
        PlatformLog.d("share not available in channel " + channelId());
    }
}
