/*
 * Starts TapTap's game update flow only when the shared TapInstance, initialised here if needed,
 * reports update enabled, and returns that flag. The version argument is not read, and a cancel is
 * only logged.
 */
package com.sdk.official.login.tap;

import android.app.Activity;

import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.launch.Update;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

public class TapUpdate {

    public static boolean pullingUpdate(Activity activity, PlatformInfo info, Update version) {
        boolean ready = TapInstance.getInstance().initTap(activity, info).updateEnable();
        if (ready) {
            TapTapUpdate.updateGame(activity, new TapTapUpdateCallback() {
                @Override
                public void onCancel() {
                    PlatformLog.d("Tap update cancel");
                }
            });
        }
        return ready;
    }

}
