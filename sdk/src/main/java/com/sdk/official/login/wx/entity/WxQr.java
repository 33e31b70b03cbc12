/*
 * Immutable holder for four strings (app id, nonce, timestamp and signature) read from a flat JSON
 * object by parser. The getters expose them, and toString prints them in JSON-like form.
 */
package com.sdk.official.login.wx.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class WxQr {
    private final String wxAppId;
    private final String noncestr;
    private final String timestamp;
    private final String sha1;

    public WxQr(String wxAppId, String noncestr, String timestamp, String sha1) {
        this.wxAppId = wxAppId;
        this.noncestr = noncestr;
        this.timestamp = timestamp;
        this.sha1 = sha1;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSha1() {
        return sha1;
    }

    @Override
    public String toString() {
        // The fields are nested under a "WxQr" key, so this output does not have the flat shape
        // that parser reads.
        return "{\"WxQr\":{" +
                "\"wxAppId\":\"" + wxAppId + "\"" +
                ", \"noncestr\":\"" + noncestr + "\"" +
                ", \"timestamp\":\"" + timestamp + "\"" +
                ", \"sha1\":\"" + sha1 + "\"" +
                "}}";
    }

    /**
     * Each of the four keys is required. A missing key or malformed JSON raises JSONException,
     * which is rethrown unchecked, so callers never get null. getString also accepts non-string
     * values, for example a numeric timestamp, as their string form.
     */
    public static WxQr parser(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String wxAppId = jsonObject.getString("wxAppId");
            String noncestr = jsonObject.getString("noncestr");
            String timestamp = jsonObject.getString("timestamp");
            String sha1 = jsonObject.getString("sha1");
            return new WxQr(wxAppId, noncestr, timestamp, sha1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
