/*
 * Holds the single Tencent object shared by QqLogin and QqShare. It is created from remote params
 * on the first initTencent call that finds QQ login or share enabled and an app id present. After
 * that, later calls only update the stored activity, and the enable flags are not read again. If
 * setup fails, tencent stays null and the next call tries again.
 */
package com.sdk.official.login.qq;

import android.app.Activity;

import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ShareKit;
import com.tencent.tauth.Tencent;

import java.util.Map;

public class TencentInstance {

    private static final TencentInstance instance = new TencentInstance();

    private Tencent tencent;

    private boolean qqLoginEnable = false;

    private boolean qqShareEnable = false;

    private Activity activity;

    private TencentInstance() {

    }

    public static TencentInstance getInstance() {
        return instance;
    }

    public TencentInstance initTencent(Activity activity, Map<String, String> remoteMap) {
        this.activity = activity;
        // The activity is stored before this early return, so it always tracks the latest caller.
        if (null != tencent) {
            return this;
        }
        qqLoginEnable = Boolean.parseBoolean(remoteMap.get("qq_login_enable"));
        qqShareEnable = Boolean.parseBoolean(remoteMap.get("qq_share_enable"));
        if (!qqLoginEnable && !qqShareEnable) {
            PlatformLog.e("qq login & share not enable");
            return this;
        }
        String qqAppId = remoteMap.get("qq_app_id");
        if (null == qqAppId) {
            PlatformLog.e("qq_app_id not found");
            return this;
        }
        Tencent.setIsPermissionGranted(true);
        tencent = Tencent.createInstance(qqAppId, activity.getApplicationContext(), ShareKit.authority(activity));
        return this;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public boolean loginEnable() {
        // Both enable checks also require the Tencent object, so an enable flag alone is not
        // enough.
        return null != tencent && qqLoginEnable;
    }

    public boolean shareEnable() {
        return null != tencent && qqShareEnable;
    }

    public boolean installed() {
        // Uses the most recently stored activity for the install check.
        return null != tencent && null != activity && tencent.isQQInstalled(activity);
    }
}
