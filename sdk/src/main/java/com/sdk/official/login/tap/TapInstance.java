/*
 * A process-wide singleton that decides from the platform's remote parameters whether TapTap login
 * and TapTap update may be used, and initialises the TapTap SDK once when either may. Callers run
 * initTap first; loginEnable and updateEnable report true only after that initialisation has
 * happened. Once ready is set, later initTap calls return at once and the flags keep the values
 * they were first given.
 */
package com.sdk.official.login.tap;

import android.app.Activity;

import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.entity.TrackType;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;

import java.util.Map;

public class TapInstance {

    private static final TapInstance instance = new TapInstance();

    /**
     * Set only after TapTapSdk.init is called. It stops later initTap calls from reading the
     * parameters again or initialising the SDK a second time.
     */
    private boolean ready = false;

    private boolean tapEnable = false;
    private boolean tapLoginEnable = false;
    private boolean tapUpdateEnable = false;

    private TapInstance() {
    }

    public static TapInstance getInstance() {
        return instance;
    }

    public TapInstance initTap(Activity activity, PlatformInfo info) {
        Map<String, String> remoteParams = info.getRemoteParams();
        if (ready) {
            return this;
        }
        TrackType trackType = info.getTrackType();
        // Boolean.parseBoolean yields false for a missing key or any text other than "true"
        // (ignoring case), so an absent tap_tap_enable turns everything off. The TapTap track-hide
        // flag overrides both the general switch and the login switch.
        tapEnable = !info.getTrackHide().isTaptap() && Boolean.parseBoolean(remoteParams.get("tap_tap_enable"));
        tapLoginEnable = !info.getTrackHide().isTaptap() && Boolean.parseBoolean(remoteParams.get("tap_login_enable"));
        // Update also requires the tap track type. Its own flag skips the track-hide check, but
        // updateEnable still demands tapEnable, which includes that check.
        tapUpdateEnable = (TrackType.tap == trackType && Boolean.parseBoolean(remoteParams.get("tap_update_enable")));
        if (!tapEnable) {
            PlatformLog.e("tap login not enable");
            return this;
        }

        if (!tapLoginEnable && !tapUpdateEnable) {
            PlatformLog.e("tap login and update not enable");
            return this;
        }

        String clientId = remoteParams.get("tap_client_id");
        if (clientId == null) {
            PlatformLog.e("tap_client_id not found");
            return this;
        }
        String clientToken = remoteParams.get("tap_client_token");
        if (clientToken == null) {
            PlatformLog.e("tap_client_token not found");
            return this;
        }
        TapTapSdkOptions sdkOptions = new TapTapSdkOptions(
                clientId,
                clientToken,
                0,
                "",
                info.getVersionName(),
                false,
                false,
                null,
                "",
                true,
                TapTapLanguage.AUTO
        );
        TapTapSdk.init(activity, sdkOptions);
        ready = true;
        return this;
    }

    public boolean loginEnable() {
        return ready && tapEnable && tapLoginEnable;
    }

    public boolean updateEnable() {
        return ready && tapEnable && tapUpdateEnable;
    }


}
