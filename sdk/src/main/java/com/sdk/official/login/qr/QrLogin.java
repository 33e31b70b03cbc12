/*
 * Plugs QR-code login into the SDK's login interface. A remote parameter switches the feature on
 * at init, and login then shows a dialog that displays a code and reports the result to the given
 * listener. The result, logout and destroy hooks do nothing here.
 */
package com.sdk.official.login.qr;

import android.app.Activity;
import android.content.Intent;

import com.sdk.official.base.core.Login;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.platform.core.entity.PlatformInfo;

public class QrLogin implements Login {

    private QrShowDialog qrShowDialog;

    @Override
    public String method() {
        return "qr_login";
    }

    @Override
    public boolean initLogin(Activity activity, PlatformInfo platformInfo) {
        // parseBoolean is true only for "true" in any letter case; a missing value gives null and
        // so false.
        boolean enable = Boolean.parseBoolean(platformInfo.getRemoteParams().get("qr_login_enable"));
        if (enable) {
            //初始化
            qrShowDialog = new QrShowDialog(activity);
        }
        return enable;
    }

    @Override
    public boolean available() {
        return true;
    }

    @Override
    public void login(Activity activity, boolean silence, LoginListener listener) {
        // Without an earlier enabled initLogin there is no dialog, and the listener is never
        // called.
        if (null == qrShowDialog) {
            return;
        }
        qrShowDialog.setListener(listener).show();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
