/*
 * The stand-in platform server's accounts (see PlatformServer). A channel account (openId) gets
 * an openToken from the channel side (account(openId)); login/after trades it for a platform user
 * and token. Admin switches: ban, restrict (activation code), maintenance.
 */
package com.sdk.stub.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Users {

    public static class User {
        public final String openId;
        public final String userId;
        public final String userChannelId;
        public String token;
        public String ticket;
        public boolean banned;
        public String restrictCode;
        final Map<String, JSONObject> roles = new LinkedHashMap<>();

        User(String openId, String userId, String userChannelId) {
            this.openId = openId;
            this.userId = userId;
            this.userChannelId = userChannelId;
        }

        /**
         * The roles seen online, [{"roleId","roleName","serverId"}].
         */
        public synchronized JSONArray roles() {
            return new JSONArray(roles.values());
        }
    }

    public boolean maintenance;
    private final Map<String, String> openTokens = new HashMap<>();
    private final Map<String, User> byOpenId = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byRestrictToken = new HashMap<>();
    private int nextUserId = 10000;

    /**
     * The channel side signs an account in: its openToken.
     */
    public synchronized String account(String openId) {
        String openToken = UUID.randomUUID().toString().replace("-", "");
        openTokens.put(openId, openToken);
        return openToken;
    }

    public synchronized void ban(String openId) {
        user(openId, "").banned = true;
    }

    public synchronized void restrict(String openId, String restrictCode) {
        user(openId, "").restrictCode = restrictCode;
    }

    public synchronized User byOpenId(String openId) {
        return byOpenId.get(openId);
    }

    public synchronized User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /**
     * login/after: the verify result, or code 1 (banned), 2 (activation needed, data = the token
     * to activate with) or 3 (maintenance).
     */
    synchronized JSONObject login(String openId, String openToken, String channelId) throws PlatformServer.ApiError, JSONException {
        if (openToken == null || !openToken.equals(openTokens.get(openId))) {
            throw new PlatformServer.ApiError(PlatformServer.ERROR_TOKEN, "账号验证失败，请重新登录");
        }
        if (maintenance) {
            throw new PlatformServer.ApiError(3, "服务器维护中，请稍后再试");
        }
        final boolean newUser = !byOpenId.containsKey(openId);
        final User user = user(openId, channelId);
        if (user.banned) {
            throw new PlatformServer.ApiError(1, "账号已被封禁");
        }
        if (user.restrictCode != null) {
            String restrictToken = UUID.randomUUID().toString().replace("-", "");
            byRestrictToken.put(restrictToken, user);
            throw new PlatformServer.ApiError(2, "账号需要激活后才能进入游戏", restrictToken);
        }
        return verified(user, newUser);
    }

    /**
     * restrict: the verify result for the right code; a wrong one asks again (code 2).
     */
    synchronized JSONObject activate(String restrictToken, String restrictCode) throws PlatformServer.ApiError, JSONException {
        final User user = byRestrictToken.get(restrictToken);
        if (user == null) {
            throw new PlatformServer.ApiError(PlatformServer.ERROR_TOKEN, "激活已失效，请重新登录");
        }
        if (!user.restrictCode.equals(restrictCode)) {
            throw new PlatformServer.ApiError(2, "激活码错误", restrictToken);
        }
        byRestrictToken.remove(restrictToken);
        user.restrictCode = null;
        return verified(user, false);
    }

    /**
     * A websocket ONLINE frame: the user is in game with this role.
     */
    synchronized void online(JSONObject frame) throws JSONException {
        for (User user : byOpenId.values()) {
            if (user.userId.equals(frame.optString("userId"))) {
                synchronized (user) {
                    user.roles.put(frame.optString("roleId"), new JSONObject()
                            .put("roleId", frame.optString("roleId"))
                            .put("roleName", frame.optString("roleName"))
                            .put("serverId", frame.optInt("serverId")));
                }
            }
        }
    }

    private User user(String openId, String channelId) {
        User user = byOpenId.get(openId);
        if (user == null) {
            user = new User(openId, String.valueOf(nextUserId++), channelId + "_" + openId);
            byOpenId.put(openId, user);
        }
        return user;
    }

    private JSONObject verified(User user, boolean newUser) throws JSONException {
        if (user.token != null) {
            byToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.ticket = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        int targetServer = 0;
        synchronized (user) {
            for (JSONObject role : user.roles.values()) {
                targetServer = role.optInt("serverId");
            }
        }
        return new JSONObject()
                .put("userId", user.userId)
                .put("userChannelId", user.userChannelId)
                .put("openId", user.openId)
                .put("token", user.token)
                .put("ticket", user.ticket)
                .put("newUser", newUser)
                .put("targetServer", targetServer);
    }
}
