/*
 * Fetches the placard list once in initSDK and keeps it in memory. It tells whether the list is
 * new by comparing an MD5 of its JSON text with the hash stored in the "PLACARD" preferences.
 * available and updated return false until the asynchronous response has set placardArray. list
 * hands the array to the callback and stores its hash, so updated returns false afterwards until
 * the content changes.
 */
package com.sdk.platform.core.function.impl;

import com.sdk.platform.base.BaseFunc;
import com.sdk.platform.common.Md5Kit;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.Sp;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.function.PlacardFun;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import org.json.JSONArray;

public class PlacardFunImpl extends BaseFunc implements PlacardFun {
    private final Sp sp;
    private JSONArray placardArray;

    public PlacardFunImpl(PlatformInfo info, GameInfo gameInfo, SdkCallback callback) {
        super(info, gameInfo, callback);
        sp = new Sp(PlatformHolder.getApplication(), "PLACARD");
    }

    @Override
    public void initSDK() throws Exception {
        NetPlatform.me().placardList(new OkResultListener<JSONArray, Object>() {
            @Override
            public void onResult(OKR<JSONArray, Object> okr) {
                if (okr.ok()) {
                    placardArray = okr.getData();
                } else {
                    // On failure placardArray keeps its earlier value, null at first, so available
                    // and updated report false.
                    PlatformLog.e("placard list error : " + okr.getMsg());
                }
            }
        });
    }

    @Override
    public boolean available() {
        return placardArray != null && placardArray.length() != 0;
    }

    @Override
    public boolean updated() {
        if (placardArray != null && placardArray.length() != 0) {
            // equalsIgnoreCase ignores a hex letter-case difference between the computed and the
            // stored hash.
            return !placardMd5().equalsIgnoreCase(sp.getString(KEY_PLACARD_MD5));
        }
        return false;
    }

    @Override
    public void list() {
        // With no list yet, the callback gets an empty array and the stored hash becomes the empty
        // string from placardMd5.
        final JSONArray out = placardArray != null ? placardArray : new JSONArray();
        callback.placard(out);
        sp.commitString(KEY_PLACARD_MD5, placardMd5());
    }

    private String placardMd5() {
        if (placardArray != null) {
            // The hash covers the whole serialized text, so any change in element order or content
            // counts as an update.
            return Md5Kit.md5Hex(placardArray.toString());
        }
        return "";
    }
}
