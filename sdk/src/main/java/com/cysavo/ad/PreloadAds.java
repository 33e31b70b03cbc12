package com.cysavo.ad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad positions Unity asks to preload, e.g. {"positions":["id1","id2"]}.
 */
public class PreloadAds {

    public List<String> positions = new ArrayList<>();

    /**
     * Null when the text is not such JSON, which skips the preload.
     */
    public static PreloadAds fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(json).getJSONArray("positions");
            PreloadAds ads = new PreloadAds();
            for (int i = 0; i < array.length(); i++) {
                ads.positions.add(array.getString(i));
            }
            return ads;
        } catch (JSONException e) {
            return null;
        }
    }
}
