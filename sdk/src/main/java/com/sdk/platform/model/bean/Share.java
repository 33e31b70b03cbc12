package com.sdk.platform.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share data from the platform: the QR image (hex of its bytes) to print on the shared picture,
 * and the link it leads to. Either may be absent.
 */
public class Share {
    private final String qr;
    private final String url;

    public Share(String qr, String url) {
        this.qr = qr;
        this.url = url;
    }

    public String getQr() {
        return qr;
    }

    public String getUrl() {
        return url;
    }

    public static Share parser(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        return new Share(
                jsonObject.isNull("qr") ? null : jsonObject.getString("qr"),
                jsonObject.isNull("url") ? null : jsonObject.getString("url")
        );
    }
}
