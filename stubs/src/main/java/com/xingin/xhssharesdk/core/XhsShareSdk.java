package com.xingin.xhssharesdk.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.stub.StandIn;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.List;

/**
 * Stand-in for the XHS (Xiaohongshu) share SDK (com.xingin.xhssharesdk.core.XhsShareSdk). Answers
 * come on the main thread. registerApp needs an app key, a file provider authority and XHS
 * installed. shareNote, once registered, hands the note to the XHS app (an ACTION_SEND to
 * "com.xingin.xhs"), keeps it as {@link StandIn#lastShare()} ("xhs", the first image) and tells
 * the share callback onSuccess(session id); otherwise onError.
 */
public final class XhsShareSdk {
    private static volatile boolean registered;
    private static volatile XhsShareCallback shareCallback;
    private static int sessions = 0;

    private XhsShareSdk() {
    }

    public static void registerApp(final Context context, final String appKey,
                                   final XhsShareGlobalConfig config,
                                   final XhsShareRegisterCallback callback) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(appKey) || config == null
                    || TextUtils.isEmpty(config.getFileProviderAuthority())) {
                callback.onError(1, "app key or file provider authority missing", null);
            } else if (!XhsShareSdkTools.isXhsInstalled(context)) {
                callback.onError(2, "XHS is not installed", null);
            } else {
                registered = true;
                callback.onSuccess();
            }
        });
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static void shareNote(Context context, XhsNote note) {
        final String sessionId = "xhs-session-" + (++sessions);
        final XhsShareCallback callback = shareCallback;
        String error = null;
        if (!registered) {
            error = "not registered";
        } else if (!XhsShareSdkTools.isXhsInstalled(context)) {
            error = "XHS is not installed";
        } else {
            List<XhsImageResourceBean> images = note.getImageInfo() == null ? null : note.getImageInfo().getImages();
            String image = images == null || images.isEmpty() ? null : images.get(0).getUrl();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setPackage(XhsShareSdkTools.XHS_PACKAGE);
            send.putExtra(Intent.EXTRA_TITLE, note.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, note.getContent());
            send.putExtra("image", image);
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(send);
                StandIn.shared("xhs", note.getTitle(), note.getContent(), image);
            } catch (ActivityNotFoundException e) {
                error = "XHS takes no note";
            }
        }
        if (callback == null) {
            return;
        }
        final String message = error;
        StandIn.post(() -> {
            if (message == null) {
                callback.onSuccess(sessionId);
            } else {
                callback.onError(sessionId, -1, message, null);
            }
        });
    }
}
