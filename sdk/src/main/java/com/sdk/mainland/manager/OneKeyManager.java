/*
 * Contract for a one-key login provider: set up with platform info, checked for availability, then
 * asked to log in, with the outcome reported through a LoginListener.
 */
package com.sdk.mainland.manager;

import android.app.Activity;

import com.sdk.official.base.listener.LoginListener;
import com.sdk.platform.core.entity.PlatformInfo;

public interface OneKeyManager {

    void init(Activity activity, PlatformInfo platformInfo);

    void login(Activity activity, LoginListener listener);

    boolean available();

}
