/*
 * Shows a floating ball whose single action starts QR-code login through the owning MainlandSdk.
 * init creates the ball only when the remote flags float_ball_enable and qr_login_enable are both
 * true. Without a ball, show and hide do nothing.
 */
package com.sdk.mainland.manager.impl;

import android.app.Activity;

import com.sdk.mainland.core.MainlandSdk;
import com.sdk.mainland.manager.FloatBallManager;
import com.sdk.mainland.view.ball.MainlandFloatBall;
import com.sdk.mainland.view.ball.OnFloatBallListener;
import com.sdk.platform.core.entity.PlatformInfo;

import java.util.Map;

public class FloatBallManagerImpl implements FloatBallManager, OnFloatBallListener {

    private MainlandFloatBall floatBall;

    private final MainlandSdk mainlandSdk;

    public FloatBallManagerImpl(MainlandSdk mainlandSdk) {
        this.mainlandSdk = mainlandSdk;
    }

    @Override
    public void init(Activity activity, PlatformInfo platformInfo) {
        Map<String, String> map = platformInfo.getRemoteParams();
        // Boolean.parseBoolean returns false for null and for any text other than "true" (ignoring
        // case), so a missing key turns the feature off.
        boolean floatBallEnable = Boolean.parseBoolean(map.get("float_ball_enable"));
        boolean qrLoginEnable = Boolean.parseBoolean(map.get("qr_login_enable"));
        if (floatBallEnable && qrLoginEnable) {
            floatBall = new MainlandFloatBall(activity, this);
        }
    }

    @Override
    public void show() {
        if (floatBall != null) {
            // The ball is shown only while the SDK reports QR login as usable at the moment show
            // is called.
            if (mainlandSdk.qrLoginAvailable()) {
                floatBall.show();
            }
        }
    }

    @Override
    public void hide() {
        if (floatBall != null) {
            floatBall.hide();
        }
    }

    @Override
    public void onQrcode() {
        mainlandSdk.qrLogin();
    }
}
