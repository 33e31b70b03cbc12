package com.sdk.platform.core.manager;

import android.app.Activity;

import com.sdk.platform.api.PlatformCallback;

/**
 * Init Manager
 *
 * */
public interface InitManager {

    /**
     * initSDK
     *
     * @param activity activity
     * @param callback callback
     */
    void initSDK(final Activity activity, final PlatformCallback callback);

}
