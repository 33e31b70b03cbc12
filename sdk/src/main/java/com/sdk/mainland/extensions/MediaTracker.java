/*
 * Returns the channel string that a media attribution library reads from the installed package.
 * The given track type selects the library's reader, and any type other than tencent, ks and
 * bytedance yields null.
 */
package com.sdk.mainland.extensions;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.sdk.platform.core.entity.TrackType;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class MediaTracker {

    public static String trackId(Context context, TrackType type) {
        switch (type) {
            case tencent:
                return ChannelReaderUtil.getChannel(context);
            case ks:
                return TurboHelper.getChannel(context);
            case bytedance:
                return HumeSDK.getChannel(context);
            default:
                return null;
        }
    }

}
