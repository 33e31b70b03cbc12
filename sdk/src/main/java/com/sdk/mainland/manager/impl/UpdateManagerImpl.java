/*
 * Hands update pulling straight to TapUpdate.pullingUpdate with the same activity, info and
 * update, returning its boolean unchanged.
 */
package com.sdk.mainland.manager.impl;

import android.app.Activity;

import com.sdk.mainland.manager.UpdateManager;
import com.sdk.official.login.tap.TapUpdate;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.launch.Update;

public class UpdateManagerImpl implements UpdateManager {

    @Override
    public boolean pulling(Activity activity, PlatformInfo info, Update update) {
        return TapUpdate.pullingUpdate(activity, info, update);
    }
}
