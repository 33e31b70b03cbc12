/*
 * Holds one server entry parsed from a JSON string and writes it back out as JSON. Only serverId
 * and serverName are required; toJson always emits every key.
 */
package com.sdk.platform.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game server (区服) as the platform lists it. toJson() is what the game receives with SERVER.
 */
public class Server {
    private final int serverId;
    private final String serverName;
    private final String serverAddress;
    private final int serverStatus;
    private final JSONObject serverParams;

    public Server(int serverId, String serverName, String serverAddress, int serverStatus, JSONObject serverParams) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.serverAddress = serverAddress;
        this.serverStatus = serverStatus;
        this.serverParams = serverParams;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serverId", serverId);
            jsonObject.put("serverName", serverName);
            jsonObject.put("serverAddress", serverAddress);
            jsonObject.put("serverStatus", serverStatus);
            // Absent params go out as an empty object, so the game can read serverParams without a
            // null check.
            jsonObject.put("serverParams", serverParams == null ? new JSONObject() : serverParams);
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, neither of which occurs
            // here.
            throw new IllegalStateException(e);
        }
        return jsonObject;
    }

    public static Server parser(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // A missing serverAddress becomes an empty string and a missing serverStatus becomes 0.
        // serverParams stays null when it is absent or not an object.
        return new Server(
                jsonObject.getInt("serverId"),
                jsonObject.getString("serverName"),
                jsonObject.optString("serverAddress"),
                jsonObject.optInt("serverStatus"),
                jsonObject.optJSONObject("serverParams")
        );
    }
}
