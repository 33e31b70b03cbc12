/*
 * The stand-in platform server's answers to every PlatformUrl path (see PlatformServer), plus the
 * demo order path and the logger upload. The launch answer, server list, notices, web pages and
 * CD keys below are this server's settings; a test may change them before the SDK asks.
 */
package com.sdk.stub.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformRoutes {

    // launch
    public final JSONObject global;
    public final JSONObject gateway;
    public final Map<String, String> remoteParams = new LinkedHashMap<>();
    public JSONObject update;
    public final JSONArray webviews = new JSONArray();
    // ACTIVITY web pages running now
    public final Set<String> activeWebviews = new HashSet<>();
    public final JSONArray servers = new JSONArray();
    public final JSONArray placards = new JSONArray();
    // CD key → the roles that redeemed it
    public final Map<String, Set<String>> cdKeys = new HashMap<>();
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final List<String> uploads = new CopyOnWriteArrayList<>();

    private final PlatformServer server;

    PlatformRoutes(PlatformServer server) throws Exception {
        this.server = server;
        global = new JSONObject().put("countryCode", "CN").put("country", "中国").put("province", "广东").put("city", "深圳")
                .put("clientServer", true).put("clientLogger", false).put("clientGateway", false);
        gateway = new JSONObject().put("gatewayId", 1).put("gatewayName", "stub")
                .put("gatewayParams", new JSONObject().put("appId", server.appId)).put("appReview", false).put("appDebug", true);
        webviews.put(new JSONObject().put("targetType", "NORMAL").put("targetKey", "SURVEY").put("targetUrl", server.url("/pages/survey?userId={userId}")));
        webviews.put(new JSONObject().put("targetType", "ACTIVITY").put("targetKey", "ACTIVITY_1").put("targetUrl", server.url("/pages/activity/1?roleId={roleId}")));
        activeWebviews.add("ACTIVITY_1");
        servers.put(new JSONObject().put("serverId", 1).put("serverName", "一服").put("serverAddress", "127.0.0.1:9001").put("serverStatus", 0));
        servers.put(new JSONObject().put("serverId", 2).put("serverName", "二服").put("serverAddress", "127.0.0.1:9002").put("serverStatus", 0));
        placards.put(new JSONObject().put("placardId", 1).put("title", "开服公告").put("content", "欢迎来到游戏"));
        cdKeys.put("GIFT2024", new HashSet<String>());
        register();
    }

    private void register() {
        final Users users = server.users;
        final Orders orders = server.orders;

        // ------------------------------------------------- service-user -------------------------------------------------
        server.route("POST", "/service-user/client/device/launch", call -> {
            JSONObject device = call.data();
            // The launch route only checks that osVersion and model are present: getInt and
            // getString throw when either is missing, and dispatch turns that into a parameter
            // error.
            device.getInt("osVersion");
            device.getString("model");
            return new JSONObject().put("global", global).put("gateway", gateway)
                    .put("remoteParams", new JSONObject(remoteParams))
                    .put("update", update == null ? JSONObject.NULL : update)
                    .put("webviews", webviews);
        });
        // The channel's pre-login parameters come back with a session for them.
        server.route("POST", "/service-user/client/login/before", call ->
                call.data().put("session", Integer.toHexString(call.body().hashCode())));
        server.route("POST", "/service-user/client/login/after", call -> {
            JSONObject data = call.data();
            return users.login(data.optString("openId"), data.optString("openToken", null), call.header("channel-id"));
        });
        server.route("GET", "/service-user/client/restrict", call ->
                users.activate(call.query.get("token"), call.query.get("restrictCode")));
        server.route("GET", "/service-user/client/device/servers", call -> servers);
        server.route("GET", "/service-user/client/device/server", call -> {
            int serverId = Integer.parseInt(call.query.get("serverId"));
            for (int i = 0; i < servers.length(); i++) {
                if (servers.getJSONObject(i).getInt("serverId") == serverId) {
                    return servers.getJSONObject(i);
                }
            }
            throw new PlatformServer.ApiError(PlatformServer.ERROR_NOT_FOUND, "服务器不存在");
        });
        server.route("GET", "/service-user/client/device/share", call -> {
            Users.User user = call.user();
            String url = server.url("/pages/share?inviterId=" + user.userId);
            // The QR size is a quarter of the smaller of width and height, but at least 64: 1080
            // by 1920 gives 270, and 200 by 400 gives 64.
            int size = Math.max(64, Math.min(Integer.parseInt(call.query.get("width")), Integer.parseInt(call.query.get("height"))) / 4);
            return new JSONObject().put("url", url).put("qr", Codes.png(url, size));
        });
        server.route("GET", "/service-user/client/role/list", call -> call.user().roles());
        server.route("POST", "/service-user/client/report/event", call -> {
            events.add(call.data());
            return null;
        });

        // ------------------------------------------------- service-order -------------------------------------------------
        server.route("GET", "/service-order/client/products", call -> orders.productList());
        server.route("POST", "/service-order/client/pay", call -> {
            JSONObject body = call.json();
            Orders.Order order = orders.create(body.getString("productId"), body.optInt("quantity", 1), call.user().userId, body);
            return new JSONObject().put("jsonObject", body).put("platformOrderId", order.platformOrderId)
                    .put("platformQuantity", order.quantity).put("platformTotalPrice", order.totalPrice())
                    .put("platformNotifyUrl", server.url("/notify/" + order.platformOrderId))
                    .put("platformProduct", order.product);
        });
        // Server pay: the channel's extra parameters are kept with the order and confirmed back.
        server.route("POST", "/service-order/client/create", call -> {
            JSONObject body = call.json();
            Orders.Order order = orders.get(body.getString("platformOrderId"));
            for (String key : keys(body)) {
                order.jsonObject.put(key, body.get(key));
            }
            return body;
        });
        server.route("GET", "/service-order/client/status", call -> {
            Orders.Order order = orders.get(call.query.get("platformOrderId"));
            if (!order.paid) {
                throw new PlatformServer.ApiError(2001, "订单未支付");
            }
            // An order counts as shipped as soon as it is paid, since this route only answers with
            // a fixed shipped flag.
            return new JSONObject().put("platformOrderId", order.platformOrderId).put("shipped", true).put("platformProduct", order.product);
        });
        server.route("POST", "/service-order/client/purchase", call -> {
            Orders.Order order = orders.get(call.json().getString("platformOrderId"));
            if (!order.paid) {
                throw new PlatformServer.ApiError(2001, "订单未支付");
            }
            return new JSONObject().put("platformOrderId", order.platformOrderId);
        });
        server.route("POST", "/demo/order/create/" + server.appId + "/", call ->
                orders.serverPayData(call.json().getString("productId"), call.json().optString("userId")));

        // ------------------------------------------------- service-oms -------------------------------------------------
        server.route("GET", "/service-oms/client/placard/list", call -> placards);
        server.route("GET", "/service-oms/client/activity/webviews", call -> {
            JSONArray active = new JSONArray();
            for (String key : call.query.get("keys").split(",")) {
                if (activeWebviews.contains(key)) {
                    active.put(key);
                }
            }
            return active;
        });
        server.route("POST", "/service-oms/client/cd-key/redeem", call -> {
            JSONObject body = call.json();
            Set<String> redeemed = cdKeys.get(body.getString("code"));
            if (redeemed == null || body.optString("roleId").isEmpty()) {
                throw new PlatformServer.ApiError(PlatformServer.ERROR_NOT_FOUND, "兑换码无效");
            }
            // Set.add returns false for a role that is already in the set, so each role can redeem
            // a key once while other roles still can.
            if (!redeemed.add(body.getString("roleId"))) {
                throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "兑换码已使用");
            }
            return "兑换成功";
        });

        // ------------------------------------------------- service-log -------------------------------------------------
        server.route("POST", "/service-log/client/logger/upload", call -> {
            uploads.add(call.body());
            return null;
        });
    }

    private static Iterable<String> keys(JSONObject jsonObject) {
        List<String> keys = new java.util.ArrayList<>();
        jsonObject.keys().forEachRemaining(keys::add);
        return keys;
    }
}
