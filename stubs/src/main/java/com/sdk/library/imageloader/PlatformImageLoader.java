/*
 * Stand-in for the maker's image loader library (com.sdk.library.imageloader), which is not served
 * anywhere. Written from its one caller (InitManagerImpl): init(context, debug) at SDK start. It
 * keeps the application context and prepares the disk cache folder the loader works in.
 */
package com.sdk.library.imageloader;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class PlatformImageLoader {

    private static Context context;
    private static boolean debug;
    private static File cacheDir;

    public static void init(Context ctx, boolean isDebug) {
        context = ctx.getApplicationContext();
        debug = isDebug;
        cacheDir = new File(context.getCacheDir(), "platform_image");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.e("PlatformImageLoader", "cannot create " + cacheDir);
        } else if (debug) {
            Log.d("PlatformImageLoader", "cache " + cacheDir);
        }
    }
}
