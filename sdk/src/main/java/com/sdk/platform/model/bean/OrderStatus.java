/*
 * Describes a platform order: its id, whether it was shipped, and its product. parser needs all
 * three keys present; a missing one, or a platformProduct that is not an object, throws
 * JSONException. The product itself is built by PlatformProduct.parser.
 */
package com.sdk.platform.model.bean;

import com.sdk.platform.model.bean.launch.PlatformProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatus {
    private final String platformOrderId;
    /**
     * org.json's getBoolean also accepts the strings "true" and "false".
     */
    private final boolean shipped;
    private final PlatformProduct platformProduct;

    public OrderStatus(String platformOrderId, boolean shipped, PlatformProduct platformProduct) {
        this.platformOrderId = platformOrderId;
        this.shipped = shipped;
        this.platformProduct = platformProduct;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public boolean isShipped() {
        return shipped;
    }

    public PlatformProduct getPlatformProduct() {
        return platformProduct;
    }

    public static OrderStatus parser(JSONObject jsonObject) throws JSONException {
        return new OrderStatus(
                jsonObject.getString("platformOrderId"),
                jsonObject.getBoolean("shipped"),
                PlatformProduct.parser(jsonObject.getJSONObject("platformProduct"))
        );
    }
}
