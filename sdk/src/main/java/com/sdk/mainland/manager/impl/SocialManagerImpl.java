/*
 * Keeps one Login per login type in a concurrent map and routes calls to it. The constructor
 * builds an instance for each entry in TYPES, and init then drops any whose initLogin fails. login
 * and available look up a single type, while onActivityResult, onDestroy and logout go to every
 * remaining entry. A type missing from the map, because it could not be built or did not
 * initialise, is shown to the user as unsupported by login and reported as unavailable by
 * available.
 */
package com.sdk.mainland.manager.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sdk.mainland.manager.SocialManager;
import com.sdk.official.base.core.Login;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.official.login.qq.QqLogin;
import com.sdk.official.login.qr.QrLogin;
import com.sdk.official.login.tap.TapLogin;
import com.sdk.official.login.wx.WxLogin;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocialManagerImpl implements SocialManager {

    /**
     * Keyed by type string; init removes entries while iterating over the key set, which
     * ConcurrentHashMap's weakly consistent iterator allows.
     */
    private final Map<String, Login> loginMap = new ConcurrentHashMap<>();

    public SocialManagerImpl() {
        // Types that newInstance cannot build come back as null and are left out, so the map may
        // hold fewer entries than TYPES.
        for (String type : TYPES) {
            Login login = newInstance(type);
            if (login != null) {
                loginMap.put(type, login);
            }
        }
    }

    @Override
    public void init(Activity activity, PlatformInfo info) {
        for (String loginKey : loginMap.keySet()) {
            Login login = loginMap.get(loginKey);
            if (login == null) {
                continue;
            }
            boolean initLogin = login.initLogin(activity, info);
            // A failed initialisation removes the type, so later lookups treat it as unsupported.
            if (!initLogin) {
                loginMap.remove(loginKey);
            }
        }
    }

    @Override
    public void login(final Activity activity, String type, final LoginListener listener) {
        Login login = loginMap.get(type);
        if (login == null) {
            // The listener is not called here; the caller only sees a toast.
            Toast.makeText(activity, "Not Support:" + type, Toast.LENGTH_SHORT).show();
            return;
        }
        login.login(activity, false, listener);
    }

    @Override
    public boolean available(String type) {
        Login login = loginMap.get(type);
        // Both registration in the map and the Login's own check must pass.
        return login != null && login.available();
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        for (String loginKey : loginMap.keySet()) {
            Login login = loginMap.get(loginKey);
            if (login == null) {
                continue;
            }
            // Every Login receives the result; the manager does not filter by requestCode.
            login.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (String loginKey : loginMap.keySet()) {
            Login login = loginMap.get(loginKey);
            if (login == null) {
                continue;
            }
            login.onDestroy(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        for (String loginKey : loginMap.keySet()) {
            Login login = loginMap.get(loginKey);
            if (login == null) {
                continue;
            }
            login.logout(activity);
        }
    }

    /**
     * Maps a type constant to a new Login. Unknown types fall through the switch, and any
     * construction error is logged; both cases return null.
     */
    private Login newInstance(String type) {
        try {
            switch (type) {
                case TYPE_QQ:
                    return new QqLogin();
                case TYPE_WX:
                    return new WxLogin();
                case TYPE_TAP:
                    return new TapLogin();
                case TYPE_QR:
                    return new QrLogin();
                case TYPE_DY:
                    // Douyin login lives in an optional plugin, so it is loaded by reflection
                    Class<?> clz = Class.forName("com.sdk.plugin.dych.DouyinLogin");
                    return (Login) clz.newInstance();
            }
        } catch (Throwable e) {
            PlatformLog.e(type + " Login newInstance Error:" + e.getMessage());
        }
        return null;
    }

}
