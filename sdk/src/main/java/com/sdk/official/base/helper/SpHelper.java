/*
 * Persists one login as OpenData in a private preferences store named login_current, one key per
 * field. init must run first with a Context; until then, get, put and clear log an error and do
 * nothing, and get returns null. The store is created only once, so later init calls keep the
 * first Context. get rebuilds the OpenData only when the required fields are present.
 */
package com.sdk.official.base.helper;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.official.base.entity.OpenData;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.Sp;

public class SpHelper {

    private final static String KEY_TYPE = "OPEN_TYPE";
    private final static String KEY_OPEN_ID = "OPEN_ID";
    private final static String KEY_OPEN_TOKEN = "OPEN_TOKEN";
    private final static String KEY_OPEN_NAME = "OPEN_NAME";
    private final static String KEY_EXTENT = "OPEN_EXTENT";

    private Sp sp;

    public static SpHelper me() {
        return SpHelperHolder.spHelper;
    }

    private static class SpHelperHolder {
        private final static SpHelper spHelper = new SpHelper();
    }

    private SpHelper() {
    }

    public void init(Context context) {
        if (this.sp == null) {
            this.sp = new Sp(context, "login_current", Context.MODE_PRIVATE);
        }
    }

    public OpenData get() {
        if (sp == null) {
            PlatformLog.e("Please init SpHelper first.");
            return null;
        }

        long openId = sp.getLong(KEY_OPEN_ID, 0L);
        String openToken = sp.getString(KEY_OPEN_TOKEN, null);
        String openName = sp.getString(KEY_OPEN_NAME, null);
        String openType = sp.getString(KEY_TYPE, "");
        String extend = sp.getString(KEY_EXTENT, null);

        // Defaults mark missing fields: a zero id or a null token or name means no saved login, so
        // get returns null. openType defaults to an empty string, so a missing type alone does not
        // make get return null.
        if (openToken == null ||
                openType == null ||
                openName == null ||
                0L == openId) {
            return null;
        }

        return new OpenData(openType, openId, openToken, openName, extend);
    }

    public void put(OpenData openData) {
        if (sp == null) {
            PlatformLog.e("Please init SpHelper first.");
            return;
        }
        sp.commitLong(KEY_OPEN_ID, openData.getOpenId());
        sp.commitString(KEY_OPEN_TOKEN, openData.getOpenToken());
        sp.commitString(KEY_OPEN_NAME, openData.getOpenName());
        sp.commitString(KEY_TYPE, openData.getOpenType());
        // An empty or null extend removes the key rather than storing it, so get then returns a
        // null extend.
        if (!TextUtils.isEmpty(openData.getExtend())) {
            sp.commitString(KEY_EXTENT, openData.getExtend());
        } else {
            sp.remove(KEY_EXTENT);
        }
    }

    public void clear() {
        if (sp == null) {
            PlatformLog.e("Please init SpHelper first.");
            return;
        }
        sp.remove(KEY_OPEN_ID);
        sp.remove(KEY_OPEN_TOKEN);
        sp.remove(KEY_TYPE);
        sp.remove(KEY_OPEN_NAME);
        sp.remove(KEY_EXTENT);
    }
}
