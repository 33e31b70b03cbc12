/*
 * Carries the server's answer to an order payment request: fixed platform order fields plus the
 * whole nested JSONObject, whose extra keys are read on demand. Every typed lookup goes through
 * getString, which prints the stack trace and returns null when the key is missing. getDouble and
 * getInteger pass that null back to the caller. getLong and getInt return primitives, so they
 * expect the key to be present.
 */
package com.sdk.platform.model.bean;

import com.sdk.platform.model.bean.launch.PlatformProduct;

import org.json.JSONObject;

public class OrderPay {
    private final JSONObject jsonObject;
    private final String platformOrderId;
    private final int platformQuantity;
    private final int platformTotalPrice;
    private final String platformNotifyUrl;
    private final PlatformProduct platformProduct;

    public OrderPay(JSONObject jsonObject, String platformOrderId, int platformQuantity, int platformTotalPrice, String platformNotifyUrl, PlatformProduct platformProduct) {
        this.jsonObject = jsonObject;
        this.platformOrderId = platformOrderId;
        this.platformQuantity = platformQuantity;
        this.platformTotalPrice = platformTotalPrice;
        this.platformNotifyUrl = platformNotifyUrl;
        this.platformProduct = platformProduct;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public int getPlatformQuantity() {
        return platformQuantity;
    }

    public int getPlatformTotalPrice() {
        return platformTotalPrice;
    }

    public String getPlatformNotifyUrl() {
        return platformNotifyUrl;
    }

    public PlatformProduct getPlatformProduct() {
        return platformProduct;
    }

    /**
     * Parses the string form of the value; for example, a stored 9.99 is read as "9.99" and
     * returned as 9.99, and a missing key gives null.
     */
    public Double getDouble(String key) {
        String str = getString(key);
        if (str == null) {
            return null;
        } else {
            return Double.parseDouble(str);
        }
    }

    public long getLong(String key) {
        return Long.parseLong(getString(key));
    }

    /**
     * org.json's getString converts non-string values with toString, so a numeric value 12 comes
     * back as "12" and the number getters can then parse it.
     */
    public String getString(String key) {
        try {
            return this.jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Integer getInteger(String key) {
        String str = getString(key);
        if (str == null) {
            return null;
        } else {
            return Integer.parseInt(str);
        }
    }

    /**
     * Unboxes the Integer from getInteger; for example, a stored "7" or 7 returns 7.
     */
    public int getInt(String key) {
        return getInteger(key);
    }
}
