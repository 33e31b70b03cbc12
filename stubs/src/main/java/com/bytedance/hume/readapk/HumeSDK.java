package com.bytedance.hume.readapk;

import android.content.Context;

import com.sdk.stub.ApkChannel;

/**
 * Stand-in for the Bytedance Hume channel reader (com.bytedance.hume.readapk.HumeSDK):
 * the channel is the text of the APK entry "META-INF/hume_channel", or null when the APK has none.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return ApkChannel.read(context, "META-INF/hume_channel");
    }
}
