package com.taptap.sdk.login;

import android.app.Activity;

import com.sdk.stub.StandIn;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

/**
 * Stand-in for the TapTap sign-in (com.taptap.sdk.login.TapTapLogin). It answers on the main
 * thread: onFail before TapTapSdk.init; otherwise {@link StandIn#loginAnswer()}: OK gives an
 * account whose key id and MAC key are two credentials from {@link StandIn#credential} ("tap",
 * client id) for the same user, CANCEL onCancel, FAIL onFail.
 */
public final class TapTapLogin {

    private TapTapLogin() {
    }

    public static void loginWithScopes(Activity activity, String[] scopes,
                                       final TapTapCallback<TapTapAccount> callback) {
        final TapTapSdkOptions options = TapTapSdk.getOptions();
        final StandIn.Answer answer = StandIn.loginAnswer();
        StandIn.post(() -> {
            if (options == null) {
                callback.onFail(new TapTapException("TapTap SDK not initialized"));
            } else if (answer == StandIn.Answer.OK) {
                String clientId = options.getClientId();
                callback.onSuccess(new TapTapAccount(new AccessToken(StandIn.credential("tap", clientId),
                        StandIn.credential("tap", clientId))));
            } else if (answer == StandIn.Answer.CANCEL) {
                callback.onCancel();
            } else {
                callback.onFail(new TapTapException("TapTap authorization failed"));
            }
        });
    }

    /** Signs out; the stand-in keeps no session. */
    public static void logout() {
    }
}
