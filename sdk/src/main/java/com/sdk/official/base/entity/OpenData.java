/*
 * Immutable login result holding a type string, numeric id, token, name and optional extra string,
 * with JSON conversion both ways. parser reads the same five keys that json() writes, and either
 * direction rethrows any JSONException unchecked.
 */
package com.sdk.official.base.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenData {

    private final String openType;
    private final long openId;
    private final String openToken;
    private final String openName;
    private final String extend;

    public OpenData(String openType, long openId, String openToken, String openName, String extend) {
        this.openType = openType;
        this.openId = openId;
        this.openToken = openToken;
        this.openName = openName;
        this.extend = extend;
    }

    public String getOpenType() {
        return openType;
    }

    public long getOpenId() {
        return openId;
    }

    public String getOpenToken() {
        return openToken;
    }

    public String getOpenName() {
        return openName;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * Requires openType, openId, openToken and openName; a missing or mistyped one throws a
     * RuntimeException wrapping the JSONException. extend is optional: when it is absent,
     * optString yields an empty string rather than null.
     */
    public static OpenData parser(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String openType = jsonObject.getString("openType");
            long openId = jsonObject.getLong("openId");
            String openToken = jsonObject.getString("openToken");
            String openName = jsonObject.getString("openName");
            String extend = jsonObject.optString("extend");
            return new OpenData(openType, openId, openToken, openName, extend);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so a null extend is written as absent and
     * parses back as an empty string, while a null required field would make parser throw.
     */
    public String json() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openType", this.openType);
            jsonObject.put("openId", this.openId);
            jsonObject.put("openToken", this.openToken);
            jsonObject.put("openName", this.openName);
            jsonObject.put("extend", this.extend);
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints all five fields, quoting the strings, under the label OpenBean.
     */
    @Override
    public String toString() {
        return "OpenBean{" +
                "openType='" + openType + '\'' +
                ", openId=" + openId +
                ", openToken='" + openToken + '\'' +
                ", openName='" + openName + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
