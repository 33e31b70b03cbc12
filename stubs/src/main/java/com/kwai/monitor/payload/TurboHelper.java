package com.kwai.monitor.payload;

import android.content.Context;

import com.sdk.stub.ApkChannel;

/**
 * Stand-in for the Kuaishou ad tracker channel reader (com.kwai.monitor.payload.TurboHelper):
 * the channel is the text of the APK entry "META-INF/kwai_channel", or null when the APK has none.
 */
public class TurboHelper {

    public static String getChannel(Context context) {
        return ApkChannel.read(context, "META-INF/kwai_channel");
    }
}
