/*
 * Manages optional sharing through several provider classes. When the remote share_enable flag is
 * true, init creates each provider by reflection and passes it the methods map, so only names
 * present in that map afterwards can be shared. share looks up the provider by name, and activity
 * results go to every registered entry.
 */
package com.sdk.mainland.manager.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sdk.mainland.manager.ShareManager;
import com.sdk.official.base.core.Share;
import com.sdk.official.login.qq.QqShare;
import com.sdk.official.login.tap.TapShare;
import com.sdk.official.login.weibo.WeiboShare;
import com.sdk.official.login.wx.WxShare;
import com.sdk.official.login.xhs.XhsShare;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareManagerImpl implements ShareManager {

    private final Map<String, Share> methods = new HashMap<>();

    /**
     * available reports this flag even when no provider registered a method.
     */
    private boolean enable = false;

    @Override
    public void init(Activity activity, PlatformInfo platformInfo) {
        Map<String, String> map = platformInfo.getRemoteParams();
        this.enable = Boolean.parseBoolean(map.get("share_enable"));
        if (enable) {
            List<Share> shares = newInstances();
            for (Share share : shares) {
                share.initShare(activity, platformInfo, this.methods);
            }
        }
    }

    @Override
    public boolean available() {
        return this.enable;
    }

    @Override
    public List<String> availableMethods() {
        // Returns a copy of the key set, so callers cannot change the map through it; HashMap
        // order is not fixed.
        return new ArrayList<>(methods.keySet());
    }

    @Override
    public void share(Activity activity, String method, String title, String content, String imagePath, String targetUrl) {
        Share share = methods.get(method);
        // An unregistered name shows a short toast instead of throwing.
        if (share == null) {
            Toast.makeText(activity, "Not support the share method : " + method, Toast.LENGTH_SHORT).show();
        } else {
            share.share(activity, method, title, content, imagePath, targetUrl);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A provider registered under several names receives the same result once per name.
        Set<String> sets = this.methods.keySet();
        for (String method : sets) {
            Share share = methods.get(method);
            if (share != null) {
                share.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    private List<Share> newInstances() {
        Class[] clazz = new Class[]{
                QqShare.class,
                WxShare.class,
                TapShare.class,
                WeiboShare.class,
                XhsShare.class,
        };
        List<Share> shares = new ArrayList<>();
        // Each class is created separately, and any Throwable from construction is only logged, so
        // one failing provider does not stop the others.
        for (Class aClass : clazz) {
            try {
                Object object = aClass.newInstance();
                if (object instanceof Share) {
                    shares.add((Share) object);
                }
            } catch (Throwable t) {
                PlatformLog.e("Share newInstance Error:" + t.getMessage());
            }
        }
        return shares;
    }
}
