package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.stub.OutsideAppActivity;
import com.sdk.stub.StandIn;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth.Tencent) and the QQ app. QQ counts as installed when
 * the package manager knows "com.tencent.mobileqq".
 * <p>
 * Sign-in opens the QQ app's page ({@link OutsideAppActivity}) for a result with
 * {@link Constants#REQUEST_LOGIN}; the answer, {@link StandIn#loginAnswer()}, comes back through
 * the host's onActivityResult to {@link #onActivityResultData}: OK gives onComplete with the JSON
 * {"ret":0,"openid","access_token"} (the token from {@link StandIn#credential} ("qq", app id), the
 * openid {@link StandIn#account}), CANCEL onCancel, FAIL onError. Without QQ the sign-in is by QR
 * code (qrcode true) and answers the same way; with qrcode false it fails at once.
 * <p>
 * Shares are done when QQ is installed: onComplete({"ret":0}) on the main thread, the share kept as
 * {@link StandIn#lastShare()} ("qq_friend" / "qq_zone"); otherwise onError.
 */
public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String EXTRA_ANSWER = "qq_stand_in_answer";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** The user agreed to the privacy terms; the stand-in collects nothing either way. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        return StandIn.installed(context, QQ_PACKAGE);
    }

    public static boolean isSupportShareToQQ(Context context) {
        return StandIn.installed(context, QQ_PACKAGE);
    }

    public static boolean isSupportPushToQZone(Context context) {
        return StandIn.installed(context, QQ_PACKAGE);
    }

    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        if (!qrcode && !isQQInstalled(activity)) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return -1;
        }
        Intent page = new Intent(activity, OutsideAppActivity.class);
        try {
            switch (StandIn.loginAnswer()) {
                case OK:
                    page.putExtra(OutsideAppActivity.EXTRA_RESULT_CODE, Activity.RESULT_OK);
                    page.putExtra(EXTRA_ANSWER, new JSONObject().put("ret", 0)
                            .put("openid", StandIn.account("qq", appId))
                            .put("access_token", StandIn.credential("qq", appId)).toString());
                    break;
                case CANCEL:
                    page.putExtra(OutsideAppActivity.EXTRA_RESULT_CODE, Activity.RESULT_CANCELED);
                    break;
                default:
                    page.putExtra(OutsideAppActivity.EXTRA_RESULT_CODE, Activity.RESULT_OK);
                    page.putExtra(EXTRA_ANSWER, new JSONObject().put("ret", 100)
                            .put("msg", "authorization failed").toString());
                    break;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        activity.startActivityForResult(page, Constants.REQUEST_LOGIN);
        return 0;
    }

    /** Signs out of this app's QQ session; the stand-in keeps none. */
    public void logout(Context context) {
    }

    /** Gives the QQ app's answer in a sign-in result to the listener; false when it is none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN || listener == null) {
            return false;
        }
        String answer = data == null ? null : data.getStringExtra(EXTRA_ANSWER);
        if (resultCode != Activity.RESULT_OK || answer == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject json = new JSONObject(answer);
            int ret = json.getInt("ret");
            if (ret == 0) {
                listener.onComplete(json);
            } else {
                listener.onError(new UiError(ret, json.optString("msg"), answer));
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), answer));
        }
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qq_friend", params, params.getString("imageLocalUrl"), listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        ArrayList<String> images = params.getStringArrayList("imageLocalUrl");
        share(activity, "qq_zone", params, images == null || images.isEmpty() ? null : images.get(0), listener);
    }

    private void share(Activity activity, String service, Bundle params, String image,
                       final IUiListener listener) {
        if (!StandIn.installed(activity, QQ_PACKAGE)) {
            StandIn.post(() -> listener.onError(new UiError(-1, "QQ is not installed", null)));
            return;
        }
        StandIn.shared(service, params.getString("title"), params.getString("summary"), image);
        StandIn.post(() -> {
            try {
                listener.onComplete(new JSONObject().put("ret", 0));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
    }
}
