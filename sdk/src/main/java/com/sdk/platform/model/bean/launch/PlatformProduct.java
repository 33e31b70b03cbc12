/*
 * Holds one purchasable item as the server describes it. parser builds one from JSON and
 * parserArray builds a list. toJson writes the same four keys back, so a parsed product turns into
 * equivalent JSON, and toString prints that JSON.
 */
package com.sdk.platform.model.bean.launch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform product (计费点). productId is the game's id for it, channelProductId the channel's,
 * productPrice in cents (分).
 */
public class PlatformProduct {
    private final String productId;
    private final String channelProductId;
    private final String productName;
    private final int productPrice;

    public PlatformProduct(String productId, String channelProductId, String productName, int productPrice) {
        this.productId = productId;
        this.channelProductId = channelProductId;
        this.productName = productName;
        this.productPrice = productPrice;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    /**
     * JSONObject.put declares a checked JSONException; it is rethrown as an unchecked
     * IllegalStateException so callers of toJson and toString need no try block.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
            jsonObject.put("channelProductId", channelProductId);
            jsonObject.put("productName", productName);
            jsonObject.put("productPrice", productPrice);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * All four keys are required: a missing key, or a price that cannot be read as an int, throws
     * JSONException instead of leaving a default.
     */
    public static PlatformProduct parser(JSONObject jsonObject) throws JSONException {
        return new PlatformProduct(
                jsonObject.getString("productId"),
                jsonObject.getString("channelProductId"),
                jsonObject.getString("productName"),
                jsonObject.getInt("productPrice")
        );
    }

    public static List<PlatformProduct> parserArray(JSONArray jsonArray) throws JSONException {
        List<PlatformProduct> list = new ArrayList<>();
        // Elements are parsed in order and the first bad one throws, so the caller gets every
        // product or none; an empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(parser(jsonArray.getJSONObject(i)));
        }
        return list;
    }
}
