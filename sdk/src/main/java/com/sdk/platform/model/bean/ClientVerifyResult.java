/*
 * Holds the outcome of a client login check, built from a JSON response string. parser creates the
 * immutable instance in one step. A missing or mistyped userId, openId, token, newUser or
 * targetServer throws JSONException. userChannelId and ticket are read with optString, so either
 * one becomes an empty string when absent. After that, callers only read the values through the
 * getters.
 */
package com.sdk.platform.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientVerifyResult {
    private final String userId;
    private final String userChannelId;
    private final String openId;
    private final String token;
    private final String ticket;
    private final boolean newUser;
    private final int targetServer;

    public ClientVerifyResult(String userId, String userChannelId, String openId, String token, String ticket, boolean newUser, int targetServer) {
        this.userId = userId;
        this.userChannelId = userChannelId;
        this.openId = openId;
        this.token = token;
        this.ticket = ticket;
        this.newUser = newUser;
        this.targetServer = targetServer;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserChannelId() {
        return userChannelId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public int getTargetServer() {
        return targetServer;
    }

    /**
     * Example: {"userId":"1","openId":"a","token":"t","newUser":true,"targetServer":3} parses with
     * userChannelId and ticket both set to "", while dropping targetServer makes the whole parse
     * throw and no object is created.
     */
    public static ClientVerifyResult parser(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        return new ClientVerifyResult(
                jsonObject.getString("userId"),
                jsonObject.optString("userChannelId"),
                jsonObject.getString("openId"),
                jsonObject.getString("token"),
                jsonObject.optString("ticket"),
                jsonObject.getBoolean("newUser"),
                jsonObject.getInt("targetServer")
        );
    }

    @Override
    public String toString() {
        return "ClientVerifyResult{" +
                ", userId='" + userId + '\'' +
                ", userChannelId='" + userChannelId + '\'' +
                ", openId='" + openId + '\'' +
                ", token='" + token + '\'' +
                ", ticket='" + ticket + '\'' +
                ", newUser=" + newUser +
                ", targetServer=" + targetServer +
                '}';
    }
}
