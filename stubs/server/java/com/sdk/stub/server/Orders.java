/*
 * The stand-in platform server's products and orders (see PlatformServer). An order stays unpaid
 * until a test marks it paid (markPaid); the game server then ships it at once.
 */
package com.sdk.stub.server;

import com.sdk.platform.common.DES;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Orders {

    public static class Order {
        public final String platformOrderId;
        public final JSONObject product;
        public final int quantity;
        public final String userId;
        public final JSONObject jsonObject;
        public boolean paid;

        Order(String platformOrderId, JSONObject product, int quantity, String userId, JSONObject jsonObject) {
            this.platformOrderId = platformOrderId;
            this.product = product;
            this.quantity = quantity;
            this.userId = userId;
            this.jsonObject = jsonObject;
        }

        public int totalPrice() {
            return product.optInt("productPrice") * quantity;
        }
    }

    private final DES des;
    /**
     * productId → {"productId","channelProductId","productName","productPrice"(分)}
     */
    public final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextOrderId = 1;

    Orders(DES des) {
        this.des = des;
        try {
            product("1001", "60 钻石", 600);
            product("1002", "300 钻石", 3000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void product(String productId, String productName, int productPrice) throws JSONException {
        products.put(productId, new JSONObject()
                .put("productId", productId)
                .put("channelProductId", "channel." + productId)
                .put("productName", productName)
                .put("productPrice", productPrice));
    }

    public synchronized JSONArray productList() {
        return new JSONArray(products.values());
    }

    public synchronized Order create(String productId, int quantity, String userId, JSONObject jsonObject) throws PlatformServer.ApiError {
        JSONObject product = products.get(productId);
        if (product == null || quantity < 1) {
            throw new PlatformServer.ApiError(PlatformServer.ERROR_NOT_FOUND, "商品不可购买");
        }
        // The id is "P" plus the clock in milliseconds times 1000 plus a counter, so a clock of 5
        // and a counter of 3 give P5003.
        Order order = new Order("P" + (System.currentTimeMillis() * 1000 + nextOrderId++), product, quantity, userId, jsonObject);
        orders.put(order.platformOrderId, order);
        return order;
    }

    public synchronized Order get(String platformOrderId) throws PlatformServer.ApiError {
        Order order = orders.get(platformOrderId);
        if (order == null) {
            throw new PlatformServer.ApiError(PlatformServer.ERROR_NOT_FOUND, "订单不存在");
        }
        return order;
    }

    /**
     * The test's own call: the player has paid.
     */
    public synchronized void markPaid(String platformOrderId) throws PlatformServer.ApiError {
        get(platformOrderId).paid = true;
    }

    /**
     * What the game server hands the game for a server pay: the order, encrypted with the app key.
     */
    public String serverPayData(String productId, String userId) throws Exception {
        Order order = create(productId, 1, userId, new JSONObject());
        return des.encrypt(new JSONObject()
                .put("platformOrderId", order.platformOrderId)
                .put("platformNotifyUrl", "")
                .put("platformProduct", order.product).toString());
    }
}
