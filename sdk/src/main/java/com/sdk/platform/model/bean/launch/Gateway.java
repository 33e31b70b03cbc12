/*
 * Describes one gateway entry read from launch JSON as an immutable value: an id, a name, a
 * free-form parameter object and review and debug flags. parser is the only way JSON becomes an
 * instance here. Every key is required, so a missing key or a wrong type throws JSONException and
 * no partial object is built.
 */
package com.sdk.platform.model.bean.launch;

import org.json.JSONException;
import org.json.JSONObject;

public class Gateway {
    private final int gatewayId;
    private final String gatewayName;
    private final JSONObject gatewayParams;
    private final boolean appReview;
    private final boolean appDebug;

    public Gateway(int gatewayId, String gatewayName, JSONObject gatewayParams, boolean appReview, boolean appDebug) {
        this.gatewayId = gatewayId;
        this.gatewayName = gatewayName;
        this.gatewayParams = gatewayParams;
        this.appReview = appReview;
        this.appDebug = appDebug;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    /**
     * Returns the same JSONObject the instance holds, so any change a caller makes is seen by
     * later readers.
     */
    public JSONObject getGatewayParams() {
        return gatewayParams;
    }

    public boolean isAppReview() {
        return appReview;
    }

    public boolean isAppDebug() {
        return appDebug;
    }

    @Override
    public String toString() {
        return "Gateway{" +
                ", gatewayId=" + gatewayId +
                ", gatewayName='" + gatewayName + '\'' +
                ", gatewayParams=" + gatewayParams +
                ", appReview=" + appReview +
                ", appDebug=" + appDebug +
                '}';
    }

    /**
     * Example:
     * {"gatewayId":2,"gatewayName":"x","gatewayParams":{},"appReview":false,"appDebug":true} gives
     * a Gateway with an empty params object, while omitting gatewayParams throws.
     */
    public static Gateway parser(JSONObject jsonObject) throws JSONException {
        return new Gateway(
                jsonObject.getInt("gatewayId"),
                jsonObject.getString("gatewayName"),
                jsonObject.getJSONObject("gatewayParams"),
                jsonObject.getBoolean("appReview"),
                jsonObject.getBoolean("appDebug")
        );
    }

}
