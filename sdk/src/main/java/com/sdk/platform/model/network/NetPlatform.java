/*
 * Wraps the SDK's server endpoints as asynchronous calls. Each method builds a request body or
 * query string and hands it to PlatformHttp's post, get or upload. It also supplies an OkHandler
 * whose onResult turns the response data string into a typed object for the caller's
 * OkResultListener. The lazily created singleton keeps the PlatformInfo and GameInfo objects that
 * PlatformHttp returns on first use and reads their values at each call. Launch, both login calls
 * and event reports DES-encrypt their JSON payload with the app key and send it under a single
 * data field; the other calls send plain JSON or query parameters.
 */
package com.sdk.platform.model.network;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sdk.platform.common.DES;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.ClientVerifyResult;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.bean.OrderPurchase;
import com.sdk.platform.model.bean.OrderStatus;
import com.sdk.platform.model.bean.Server;
import com.sdk.platform.model.bean.Share;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.bean.launch.PlatformProduct;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetPlatform {

    /**
     * volatile, so the double-checked locking in instance() cannot hand another thread a partly
     * constructed object.
     */
    private static volatile NetPlatform me;

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two racing threads from both constructing one.
     */
    private static NetPlatform instance() {
        if (me == null) {
            synchronized (NetPlatform.class) {
                if (me == null) {
                    me = new NetPlatform();
                }
            }
        }
        return me;
    }

    public static NetPlatform me() {
        return instance();
    }

    private final PlatformInfo platformInfo;
    private final GameInfo gameInfo;

    /**
     * Private, so instances only come from instance(). Both info objects are fetched from
     * PlatformHttp once, on first use, so PlatformHttp must already hold them by then.
     */
    private NetPlatform() {

        this.platformInfo = PlatformHttp.me().getPlatformInfo();
        this.gameInfo = PlatformHttp.me().getGameInfo();
    }

    // SDK 启动，返回启动数据
    public void launch(String advertisingId, OkResultListener<Launch, Object> listener) {
        // 1. 收集启动数据
        JSONObject jsonObject = new JSONObject();
        // The device facts are serialized, DES-encrypted with the app key and placed under the
        // single key data. If a put throws, the exception is only printed and the request is still
        // sent with whatever was built.
        try {
            // Joins the supported ABIs with commas; for example, arm64-v8a and armeabi-v7a become
            // "arm64-v8a,armeabi-v7a".
            String abis = TextUtils.join(",", Build.SUPPORTED_ABIS);
            JSONObject data = new JSONObject();
            data.put("osVersion", Build.VERSION.SDK_INT);
            data.put("advertisingId", advertisingId);
            data.put("abis", abis);
            data.put("brand", Build.BRAND);
            data.put("device", Build.DEVICE);
            data.put("model", Build.MODEL);
            DES des = new DES(platformInfo.getAppKey());
            jsonObject.put("data", des.encrypt(data.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 2. 请求启动数据
        PlatformHttp.me().post(PlatformUrl.SDK_DEVICE_LAUNCH, jsonObject, new OkHandler<Launch, Object>() {
            @Override
            public Launch onResult(String data) throws JSONException {
                // The response data is parsed as a JSON object and converted to Launch; a
                // JSONException thrown here propagates out of onResult to PlatformHttp.
                return Launch.parser(new JSONObject(data));
            }
        }, listener, null);
    }

    // 登录前请求，参数加密后提交
    public void loginBefore(Map<String, Object> map, OkResultListener<JSONObject, Object> listener) {
        // 1. 收集参数
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jo = new JSONObject();
            // Each non-null map value is sent as its toString() form, so numbers and booleans
            // arrive as strings. Null values are logged and left out rather than sent as JSON
            // null.
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    jo.put(key, value.toString());
                } else {
                    PlatformLog.e("Unsupported map null value : " + key);
                }
            }
            DES des = new DES(platformInfo.getAppKey());
            jsonObject.put("data", des.encrypt(jo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 2. 请求
        PlatformHttp.me().post(PlatformUrl.SDK_USER_LOGIN_BEFORE, jsonObject, new OkHandler<JSONObject, Object>() {
            @Override
            public JSONObject onResult(String data) throws JSONException {
                return new JSONObject(data);
            }
        }, listener, ResKit.getRString("platform_login_verifying"));
    }

    // SDK 登录校验，返回验证结果
    public void loginAfter(Bundle bundle, OkResultListener<ClientVerifyResult, Object> listener) {
        // Bundle values are converted with String.valueOf, so a null entry is sent as the text
        // "null", unlike the map in loginBefore, which skips nulls.
        String pushToken = gameInfo.getPushToken();
        // 1. 收集数据
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jo = new JSONObject();
            for (String key : bundle.keySet()) {
                jo.put(key, String.valueOf(bundle.get(key)));
            }
            // pushToken and inviterId are put after the bundle keys, so they replace any bundle
            // entries with the same names. Each one is left out when GameInfo has no value for it.
            if (pushToken != null) {
                jo.put("pushToken", pushToken);
            }
            String inviterId = gameInfo.getInviterId();
            if (inviterId != null) {
                jo.put("inviterId", inviterId);
            }
            DES des = new DES(platformInfo.getAppKey());
            jsonObject.put("data", des.encrypt(jo.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 2. 请求
        PlatformHttp.me().post(PlatformUrl.SDK_USER_LOGIN_AFTER, jsonObject, new OkHandler<ClientVerifyResult, Object>() {
            @Override
            public ClientVerifyResult onResult(String data) throws JSONException {
                return ClientVerifyResult.parser(data);
            }
        }, listener, ResKit.getRString("platform_login_verifying"));
    }

    // 限制激活码验证
    public void clientRestrict(String token, String restrictCode, OkResultListener<ClientVerifyResult, Object> listener) {
        // 1. 请求
        PlatformHttp.me().get("/service-user/client/restrict" + "?token=" + URLEncoder.encode(token) + "&restrictCode=" + URLEncoder.encode(restrictCode), new OkHandler<ClientVerifyResult, Object>() {
            // The query above URL-encodes token and restrictCode with the platform default
            // charset, so a space, for example, arrives as +. The response is parsed into the same
            // ClientVerifyResult type that loginAfter produces.
            @Override
            public ClientVerifyResult onResult(String data) throws JSONException {
                return ClientVerifyResult.parser(data);
            }
        }, listener, ResKit.getRString("platform_activate_ing"));
    }

    // 获取服务器列表
    public void servers(OkResultListener<JSONArray, Object> listener) {
        // Passes the raw JSON array to the listener and leaves each entry for the caller to read.
        PlatformHttp.me().get(PlatformUrl.SDK_DEVICE_SERVERS,
                new OkHandler<JSONArray, Object>() {
                    @Override
                    public JSONArray onResult(String data) throws JSONException {
                        return new JSONArray(data);
                    }
                },
                listener
                , null);
    }

    // 获取服务器信息
    public void server(int serverId, OkResultListener<Server, Object> listener) {
        // serverId is an int, so it goes into the query as plain digits, for example ?serverId=12.
        PlatformHttp.me().get(PlatformUrl.SDK_DEVICE_SERVER + "?serverId=" + serverId, new OkHandler<Server, Object>() {
            @Override
            public Server onResult(String data) throws JSONException {
                return Server.parser(data);
            }
        }, listener, "");
    }

    // 获取分享数据
    public void share(int width, int height, OkResultListener<Share, Object> listener) {
        // For example, width 720 and height 1280 give the query ?width=720&height=1280.
        PlatformHttp.me().get(PlatformUrl.SDK_DEVICE_SHARE + "?width=" + width + "&height=" + height, new OkHandler<Share, Object>() {
            @Override
            public Share onResult(String data) throws JSONException {
                return Share.parser(data);
            }
        }, listener, "");
    }

    // 获取角色列表
    public void roles(OkResultListener<JSONArray, Object> listener) {
        PlatformHttp.me().get(PlatformUrl.SDK_ROLE_LIST, new OkHandler<JSONArray, Object>() {
            @Override
            public JSONArray onResult(String data) throws JSONException {
                return new JSONArray(data);
            }
        }, listener, null);
    }

    // 获取商品列表
    public void orderProducts(OkResultListener<List<PlatformProduct>, Object> listener) {
        // Calls the get overload without the trailing string argument. parserArray turns the
        // response array into a list of PlatformProduct objects.
        PlatformHttp.me().get(PlatformUrl.SDK_ORDER_PRODUCTS, new OkHandler<List<PlatformProduct>, Object>() {
            @Override
            public List<PlatformProduct> onResult(String data) throws JSONException {
                return PlatformProduct.parserArray(new JSONArray(data));
            }
        }, listener);
    }

    // 创建平台订单
    public void orderCreate(String platformOrderId, Map<String, Object> map, OkResultListener<JSONObject, Object> listener) {
        // 1. 收集数据
        JSONObject jsonObject = new JSONObject();
        try {
            // platformOrderId is put first, so a map entry with the same key overwrites it. As in
            // loginBefore, values are sent as strings and nulls are skipped. This body is plain
            // JSON with no DES wrapping, and a JSONException is only logged before the request
            // goes out.
            jsonObject.put("platformOrderId", platformOrderId);
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    jsonObject.put(key, value.toString());
                } else {
                    PlatformLog.e("Unsupported map null value : " + key);
                }
            }
        } catch (JSONException e) {
            PlatformLog.e(e);
        }
        // 2. 请求
        PlatformHttp.me().post(PlatformUrl.SDK_ORDER_CREATE, jsonObject, new OkHandler<JSONObject, Object>() {
            @Override
            public JSONObject onResult(String data) throws JSONException {
                return new JSONObject(data);
            }
        }, listener, ResKit.getRString(""));
    }

    // 下单
    public void orderPay(JSONObject jsonObject, OkResultListener<OrderPay, Object> listener) {
        // The caller builds the whole request body. The response must contain jsonObject,
        // platformOrderId, platformQuantity, platformTotalPrice and platformProduct, or parsing
        // throws; a missing platformNotifyUrl becomes an empty string.
        PlatformHttp.me().post(PlatformUrl.SDK_ORDER_PAY, jsonObject, new OkHandler<OrderPay, Object>() {
            @Override
            public OrderPay onResult(String data) throws JSONException {
                JSONObject jo = new JSONObject(data);
                // The nested object stored under the key jsonObject is kept whole in OrderPay, so
                // its extra keys can be read later through the OrderPay getters.
                JSONObject jsonObject = jo.getJSONObject("jsonObject");
                String platformOrderId = jo.getString("platformOrderId");
                int platformQuantity = jo.getInt("platformQuantity");
                int platformTotalPrice = jo.getInt("platformTotalPrice");
                String platformNotifyUrl = jo.optString("platformNotifyUrl");
                PlatformProduct platformProduct = PlatformProduct.parser(jo.getJSONObject("platformProduct"));
                return new OrderPay(jsonObject, platformOrderId, platformQuantity, platformTotalPrice, platformNotifyUrl, platformProduct);
            }
        }, listener, ResKit.getRString(""));
    }

    // 订单购买验证
    public void orderPurchase(boolean isLoading, JSONObject jsonObject, OkResultListener<OrderPurchase, Object> listener) {
        // isLoading chooses the final argument: the pay-verifying resource string when true, null
        // when false.
        PlatformHttp.me().post("/service-order/client/purchase", jsonObject, new OkHandler<OrderPurchase, Object>() {
            @Override
            public OrderPurchase onResult(String data) throws JSONException {
                return OrderPurchase.parser(new JSONObject(data));
            }
        }, listener, isLoading ? ResKit.getRString("platform_pay_verifying") : null);
    }

    // 订单状态
    public void orderStatus(boolean isLoading, String platformOrderId, OkResultListener<OrderStatus, Object> listener) {
        // platformOrderId goes into the query as given, and isLoading picks an empty string or
        // null for the final argument.
        PlatformHttp.me().get("/service-order/client/status" + "?platformOrderId=" + platformOrderId, new OkHandler<OrderStatus, Object>() {
            @Override
            public OrderStatus onResult(String data) throws JSONException {
                return OrderStatus.parser(new JSONObject(data));
            }
        }, listener, isLoading ? "" : null);
    }

    // 查询平台公告列表
    public void placardList(OkResultListener<JSONArray, Object> listener) {
        PlatformHttp.me().get(PlatformUrl.OMS_PLACARD_LIST, new OkHandler<JSONArray, Object>() {
            @Override
            public JSONArray onResult(String data) throws JSONException {
                return new JSONArray(data);
            }
        }, listener, null);
    }

    // 查询平台活动页面
    public void activityWebviews(String keys, OkResultListener<Set<String>, Object> listener) {
        // keys is added to the query as given. The response array is collected into a HashSet, so
        // duplicates collapse and order is lost; for example, ["a","b","a"] yields {a, b}.
        PlatformHttp.me().get(PlatformUrl.OMS_ACTIVITY_WEBVIEWS + "?keys=" + keys, new OkHandler<Set<String>, Object>() {
            @Override
            public Set<String> onResult(String data) throws JSONException {
                Set<String> set = new HashSet<>();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    set.add(jsonArray.getString(i));
                }
                return set;
            }
        }, listener, null);
    }

    // 兑换码兑换
    public void cdKey(String code, OkResultListener<String, Object> listener) {
        // 1. 收集数据
        JSONObject jsonObject = new JSONObject();
        // The user, server and role ids are read from GameInfo when cdKey runs, so the code is
        // redeemed for whichever role is current at that moment.
        try {
            jsonObject.put("code", code);
            jsonObject.put("userId", gameInfo.getUserId());
            jsonObject.put("serverId", gameInfo.getServerId());
            jsonObject.put("roleId", gameInfo.getRoleId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 2. 请求
        PlatformHttp.me().post(PlatformUrl.OMS_CD_KEY, jsonObject, new OkHandler<String, Object>() {
            @Override
            public String onResult(String data) throws JSONException {
                return data;
            }
        }, listener, null);
    }

    // 日志上传
    public void loggerUpload(File file, OkResultListener<String, Object> listener) {
        // Sends the file through PlatformHttp.upload and hands the raw response string to the
        // listener unchanged.
        PlatformHttp.me().upload(PlatformUrl.SDK_LOGGER_UPLOAD, file, new OkHandler<String, Object>() {
            @Override
            public String onResult(String data) throws JSONException {
                return data;
            }
        }, listener);
    }

    // 事件上报
    public void reportEvent(JSONObject jsonObject) {
        // The event is DES-wrapped the same way as in launch. The built-in listener only logs
        // failures, so the caller gets no result back.
        JSONObject data = new JSONObject();
        try {
            DES des = new DES(platformInfo.getAppKey());
            data.put("data", des.encrypt(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHttp.me().post(PlatformUrl.SDK_REPORT_EVENT, data, new OkHandler<Object, Object>() {
            @Override
            public Object onResult(String data) throws JSONException {
                return data;
            }
        }, new OkResultListener<Object, Object>() {
            @Override
            public void onResult(OKR<Object, Object> result) {
                if (!result.ok()) {
                    PlatformLog.e("Report event error : " + result.getMsg());
                }
            }
        }, null);
    }

    // Demo 专用下单接口
    public void demoCreate(String productId, OkResultListener<String, Object> listener) {
        // orderId comes from the current time in milliseconds; for example, a time of 1234 gives
        // ORDER1234, so two calls in the same millisecond share an id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
            jsonObject.put("roleId", gameInfo.getRoleId());
            jsonObject.put("serverId", gameInfo.getServerId());
            jsonObject.put("userId", gameInfo.getUserId());
            jsonObject.put("orderId", "ORDER" + System.currentTimeMillis());
            jsonObject.put("pushInfo", "");
            jsonObject.put("extend", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The app id and channel id from PlatformInfo go into the path as
        // /demo/order/create/{appId}/{channelId}, and the raw response string goes to the
        // listener.
        PlatformHttp.me().post("/demo/order/create" + "/" + platformInfo.getAppId() + "/" + platformInfo.getChannelId(), jsonObject, new OkHandler<String, Object>() {
            @Override
            public String onResult(String data) throws JSONException {
                return data;
            }
        }, listener);
    }
}
