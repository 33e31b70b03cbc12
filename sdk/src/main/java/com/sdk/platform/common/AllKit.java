package com.sdk.platform.common;

import android.app.Application;

/**
 * Gives the static kits that take no Context the application they work with.
 */
public class AllKit {

    public static void initAll(Application application) {
        ResKit.init(application);
    }
}
