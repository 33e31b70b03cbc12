/*
 * Describes one web page target, made of a type, a lookup key and the url, read from server JSON
 * by parser; toString exists for logging.
 */
package com.sdk.platform.model.bean.launch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web page the game may open by key. Type "ACTIVITY" pages are offered only while the server
 * confirms them; other types always.
 */
public class Webview {
    private final String targetType;
    private final String targetKey;
    private final String targetUrl;

    public Webview(String targetType, String targetKey, String targetUrl) {
        this.targetType = targetType;
        this.targetKey = targetKey;
        this.targetUrl = targetUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String toString() {
        return "Webview{" +
                "targetType='" + targetType + '\'' +
                ", targetKey='" + targetKey + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                '}';
    }

    /**
     * All three keys are required; a missing one throws JSONException, so a partial target is
     * never built.
     */
    public static Webview parser(JSONObject jsonObject) throws JSONException {
        return new Webview(
                jsonObject.getString("targetType"),
                jsonObject.getString("targetKey"),
                jsonObject.getString("targetUrl")
        );
    }
}
