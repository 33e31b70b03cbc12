/*
 * Creates a one-key login object in init and keeps it only when its setup succeeds. login() and
 * available() both read the single login field, so they act only after a successful init; before
 * that, or after a failure, they do nothing or report false.
 */
package com.sdk.mainland.manager.impl;

import android.app.Activity;

import com.sdk.mainland.manager.OneKeyManager;
import com.sdk.official.base.core.Login;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.official.login.one.key.OneKey;
import com.sdk.official.login.one.key.OneKeyLogin;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;

public class OneKeyManagerImpl implements OneKeyManager {

    private Login login;

    @Override
    public void init(Activity activity, PlatformInfo platformInfo) {
        // Catching Throwable means even an error such as a class that fails to load ends in a log
        // line, not a crash.
        try {
            OneKeyLogin oneKeyLogin = new OneKeyLogin();
            // login stays null unless initLogin reports success. Then login() does nothing and
            // available() returns false.
            boolean ok = oneKeyLogin.initLogin(activity, platformInfo);
            if (ok) {
                this.login = oneKeyLogin;
                // Login is assigned first, so if this call throws, login stays set and the error
                // is only logged.
                oneKeyLogin.initOneKeyUrl(platformInfo.getAppId(), platformInfo.getChannelId());
            }
        } catch (Throwable t) {
            PlatformLog.e("One Key Login newInstance Error:" + t.getMessage());
        }
    }

    @Override
    public void login(Activity activity, LoginListener listener) {
        if (this.login != null) {
            this.login.login(activity, false, listener);
        }
    }

    @Override
    public boolean available() {
        try {
            // The instanceof check and the catch make available() return false instead of
            // throwing.
            return this.login instanceof OneKey && ((OneKey) this.login).available();
        } catch (Throwable t) {
            return false;
        }
    }
}
