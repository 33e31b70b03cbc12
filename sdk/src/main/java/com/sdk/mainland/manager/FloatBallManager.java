/*
 * Contract for a floating ball: initialised from platform info, then shown or hidden.
 */
package com.sdk.mainland.manager;

import android.app.Activity;

import com.sdk.platform.core.entity.PlatformInfo;

public interface FloatBallManager {

    void init(Activity activity, PlatformInfo platformInfo);

    void show();

    void hide();
}
