/*
 * Holds the launch answer, built by parser from a JSONObject. global and gateway are required and
 * are parsed by their own classes. remoteParams and webviews become an empty map or list when
 * absent, so callers can iterate them without null checks. update is left null.
 */
package com.sdk.platform.model.bean.launch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The launch answer: region settings (global), the gateway, the channel's server-side parameters
 * (remoteParams, all strings), an update when one is due, and the web pages the game may open.
 */
public class Launch {
    private final Global global;
    private final Gateway gateway;
    private final Map<String, String> remoteParams;
    private final Update update;
    private final List<Webview> webviews;

    public Launch(Global global, Gateway gateway, Map<String, String> remoteParams, Update update, List<Webview> webviews) {
        this.global = global;
        this.gateway = gateway;
        this.remoteParams = remoteParams;
        this.update = update;
        this.webviews = webviews;
    }

    public Global getGlobal() {
        return global;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public Map<String, String> getRemoteParams() {
        return remoteParams;
    }

    /**
     * null when no update is due.
     */
    public Update getUpdate() {
        return update;
    }

    public List<Webview> getWebviews() {
        return webviews;
    }

    @Override
    public String toString() {
        // Prints every field, including the remote parameters, through their own toString.
        return "Launch{" +
                "global=" + global +
                ", gateway=" + gateway +
                ", remoteParams=" + remoteParams +
                ", update=" + update +
                ", webviews=" + webviews +
                '}';
    }

    public static Launch parser(JSONObject jsonObject) throws JSONException {
        final Map<String, String> remoteParams = new HashMap<>();
        final JSONObject params = jsonObject.optJSONObject("remoteParams");
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns non-string values into text, so a number 5 becomes "5" and every
                // value stays a String.
                remoteParams.put(key, params.getString(key));
            }
        }
        final List<Webview> webviews = new ArrayList<>();
        final JSONArray array = jsonObject.optJSONArray("webviews");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Every element must be an object; one that is not throws JSONException and fails
                // the whole launch parse.
                webviews.add(Webview.parser(array.getJSONObject(i)));
            }
        }
        // An absent or non-object update gives null rather than an error.
        final JSONObject update = jsonObject.optJSONObject("update");
        // A missing global or gateway throws JSONException, after remoteParams and webviews have
        // already been read.
        return new Launch(
                Global.parser(jsonObject.getJSONObject("global")),
                Gateway.parser(jsonObject.getJSONObject("gateway")),
                remoteParams,
                update == null ? null : Update.parser(update),
                webviews
        );
    }
}
