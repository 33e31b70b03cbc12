/*
 * Contract for one pluggable login provider: it reports availability and a method name, is
 * initialized with PlatformInfo, delivers its result as OpenData via LoginListener, and receives
 * forwarded activity results and destroy calls.
 */
package com.sdk.official.base.core;

import android.app.Activity;
import android.content.Intent;

import com.sdk.official.base.listener.LoginListener;
import com.sdk.platform.core.entity.PlatformInfo;

public interface Login {

    boolean available();

    String method();

    boolean initLogin(Activity activity, PlatformInfo platformInfo);

    void login(Activity activity, boolean switchAccount, LoginListener loginListener);

    void logout(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy(Activity activity);
}
