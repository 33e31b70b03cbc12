package com.sdk.official.login.qr.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A generated login QR code: its uuid and the QR image as hex text.
 */
public class QrcodeLogin {

    private final String uuid;
    private final String code;

    public QrcodeLogin(String uuid, String code) {
        this.uuid = uuid;
        this.code = code;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCode() {
        return code;
    }

    /**
     * Throws JSONException if either key is missing.
     */
    public static QrcodeLogin parser(JSONObject obj) throws JSONException {
        return new QrcodeLogin(
                obj.getString("uuid"),
                obj.getString("code")
        );
    }
}
