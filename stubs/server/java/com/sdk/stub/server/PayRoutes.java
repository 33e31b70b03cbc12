/*
 * The stand-in platform server's official pay side (see PlatformServer): what the client asks for
 * an order's Alipay or WeChat payment (/service-order/client/method/...), and the providers'
 * payment notices. The Alipay order string and the WeChat prepayId it hands out are remembered;
 * when a billing stand-in reports one of them paid (StandIn.paid, as the provider's notice would),
 * that order turns paid and /service-order/client/status says so. A QR payment is paid on another
 * device: a test marks its order paid with orders.markPaid.
 */
package com.sdk.stub.server;

import com.sdk.platform.common.Md5Kit;
import com.sdk.stub.StandIn;

import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PayRoutes {

    private static final int QR_SIZE = 256;

    /**
     * "ali:" + order string or "wx:" + prepayId → platformOrderId.
     */
    private final Map<String, String> references = new ConcurrentHashMap<>();

    public PayRoutes(final PlatformServer server) {
        final Orders orders = server.orders;
        server.route("GET", "/service-order/client/method/ali", call -> {
            Orders.Order order = order(call);
            String orderString = "out_trade_no=" + order.platformOrderId
                    + "&total_amount=" + String.format(Locale.ROOT, "%.2f", order.totalPrice() / 100.0)
                    + "&subject=" + order.product.optString("productName");
            orderString += "&sign=" + Md5Kit.md5Hex(orderString + server.appKey);
            references.put("ali:" + orderString, order.platformOrderId);
            return orderString;
        });
        server.route("GET", "/service-order/client/method/wx", call -> {
            Orders.Order order = order(call);
            String prepayId = "wx" + Md5Kit.md5Hex(order.platformOrderId + server.appKey).substring(0, 24);
            String appId = server.platform.remoteParams.get("wx_app_id");
            String nonceStr = Md5Kit.md5Hex(prepayId).substring(0, 16);
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            references.put("wx:" + prepayId, order.platformOrderId);
            return new JSONObject().put("appId", appId).put("partnerId", "stub-partner").put("prepayId", prepayId)
                    .put("nonceStr", nonceStr).put("timeStamp", timeStamp).put("packageValue", "Sign=WXPay")
                    .put("sign", Md5Kit.md5Hex(appId + prepayId + nonceStr + timeStamp + server.appKey));
        });
        server.route("GET", "/service-order/client/method/ali-qr", call ->
                qr(server.url("/pay/ali-qr/" + order(call).platformOrderId)));
        server.route("GET", "/service-order/client/method/wx-qr", call ->
                qr(server.url("/pay/wx-qr/" + order(call).platformOrderId)));

        StandIn.setPayNotice((service, reference) -> {
            String platformOrderId = references.get(service + ":" + reference);
            try {
                if (platformOrderId != null) {
                    orders.markPaid(platformOrderId);
                }
            } catch (PlatformServer.ApiError e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The logged-in user's unpaid order named by the query's platformOrderId.
     */
    private static Orders.Order order(PlatformServer.Call call) throws Exception {
        Orders.Order order = call.server().orders.get(call.query.get("platformOrderId"));
        if (!order.userId.equals(call.user().userId)) {
            throw new PlatformServer.ApiError(PlatformServer.ERROR_NOT_FOUND, "订单不存在");
        }
        if (order.paid) {
            throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "订单已支付");
        }
        return order;
    }

    /**
     * A QR code of the text as a Base64 PNG.
     */
    private static String qr(String text) throws Exception {
        return Base64.getEncoder().encodeToString(Codes.pngBytes(text, QR_SIZE));
    }
}
