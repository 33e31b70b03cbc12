/*
 * Contract for third-party social login keyed by channel code strings, with TYPES listing the five
 * codes defined here. Login starts from a channel code and reports through a LoginListener, and
 * activity results are handed in through onActivityResult.
 */
package com.sdk.mainland.manager;

import android.app.Activity;
import android.content.Intent;

import com.sdk.official.base.listener.LoginListener;
import com.sdk.platform.core.entity.PlatformInfo;

import java.util.Arrays;
import java.util.List;

public interface SocialManager {

    String TYPE_WX = "WX";
    String TYPE_QQ = "QQ";
    String TYPE_TAP = "TAP";
    String TYPE_QR = "QR";
    String TYPE_DY = "DY";

    /**
     * Arrays.asList returns a fixed-size list, so adding or removing codes at run time throws
     * UnsupportedOperationException.
     */
    List<String> TYPES = Arrays.asList(TYPE_WX, TYPE_QQ, TYPE_TAP, TYPE_QR, TYPE_DY);

    void init(Activity activity, PlatformInfo platformInfo);

    void login(Activity activity, String channelCode, LoginListener listener);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean available(String channelCode);

    void logout(Activity activity);

    void onDestroy(Activity activity);
}
