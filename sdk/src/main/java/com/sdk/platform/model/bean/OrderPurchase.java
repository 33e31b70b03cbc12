/*
 * Holds the platform order id of a purchase; parser requires a platformOrderId string and throws
 * JSONException when it is absent.
 */
package com.sdk.platform.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPurchase {
    private final String platformOrderId;

    public OrderPurchase(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public static OrderPurchase parser(JSONObject jsonObject) throws JSONException {
        return new OrderPurchase(jsonObject.getString("platformOrderId"));
    }
}
