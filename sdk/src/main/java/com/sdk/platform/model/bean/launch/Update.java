/*
 * Carries the server's update decision for startup, read from JSON by parser. It says whether the
 * update is forced, whether downloadUrl is a store page or an APK, and what message to show.
 */
package com.sdk.platform.model.bean.launch;

import org.json.JSONException;
import org.json.JSONObject;

public class Update {
    private final boolean storeUpdate;
    private final boolean forceUpdate;
    private final String downloadUrl;
    private final String updateMsg;

    public Update(boolean storeUpdate, boolean forceUpdate, String downloadUrl, String updateMsg) {
        this.storeUpdate = storeUpdate;
        this.forceUpdate = forceUpdate;
        this.downloadUrl = downloadUrl;
        this.updateMsg = updateMsg;
    }

    /**
     * true: the download url is a store page opened in the browser; false: an APK to install.
     */
    public boolean isStoreUpdate() {
        return storeUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    @Override
    public String toString() {
        // The two strings are quoted so an empty url or message still shows up in logs.
        return "Update{" +
                "storeUpdate=" + storeUpdate +
                ", forceUpdate=" + forceUpdate +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateMsg='" + updateMsg + '\'' +
                '}';
    }

    /**
     * storeUpdate, forceUpdate and downloadUrl must be present or JSONException is thrown;
     * updateMsg is optional, and optString yields an empty string when it is missing.
     */
    public static Update parser(JSONObject jsonObject) throws JSONException {
        return new Update(
                jsonObject.getBoolean("storeUpdate"),
                jsonObject.getBoolean("forceUpdate"),
                jsonObject.getString("downloadUrl"),
                jsonObject.optString("updateMsg")
        );
    }
}
