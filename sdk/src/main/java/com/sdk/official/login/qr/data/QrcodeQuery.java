/*
 * Holds one result of polling a QR login code: its status, open id and open token. parser builds
 * it from a JSON object, and toString writes the three fields back out as JSON-like text.
 */
package com.sdk.official.login.qr.data;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeQuery {

    private final QrcodeStatus status;
    private final Long openId;
    private final String openToken;

    public QrcodeQuery(QrcodeStatus status, Long openId, String openToken) {
        this.status = status;
        this.openId = openId;
        this.openToken = openToken;
    }

    public QrcodeStatus getStatus() {
        return status;
    }

    public Long getOpenId() {
        return openId;
    }

    public String getOpenToken() {
        return openToken;
    }

    @Override
    public String toString() {
        return "{\"QrcodeQuery\":" +
                "{\"status\":\"" + status +
                "\", \"openId\":\"" + openId +
                "\", \"openToken\":\"" + openToken +
                "\"}" +
                '}';
    }

    /**
     * Every key is required: getString and getLong throw JSONException when a key is missing, and
     * valueOf throws IllegalArgumentException unless status is exactly ok, scanned or authorized,
     * with the same case.
     */
    public static QrcodeQuery parser(JSONObject obj) throws JSONException {
        return new QrcodeQuery(
                QrcodeStatus.valueOf(obj.getString("status")),
                obj.getLong("openId"),
                obj.getString("openToken")
        );
    }
}
