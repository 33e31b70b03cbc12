package com.tencent.vasdolly.helper;

import android.content.Context;

import com.sdk.stub.ApkChannel;

/**
 * Stand-in for the VasDolly channel reader (com.tencent.vasdolly.helper.ChannelReaderUtil):
 * the channel is the text of the APK entry "META-INF/vasdolly_channel", or null when the APK has none.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return ApkChannel.read(context, "META-INF/vasdolly_channel");
    }
}
