/*
 * Contract for acting on an update descriptor from launch data, returning a boolean to the caller.
 */
package com.sdk.mainland.manager;

import android.app.Activity;

import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.launch.Update;

public interface UpdateManager {

    boolean pulling(Activity activity, PlatformInfo platformInfo, Update update);
}
