package com.shlogin.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.stub.StandIn;
import com.shlogin.sdk.listener.GetPhoneInfoListener;
import com.shlogin.sdk.listener.InitListener;
import com.shlogin.sdk.listener.OneKeyLoginListener;
import com.shlogin.sdk.listener.OpenLoginAuthListener;
import com.shlogin.sdk.tool.LoginUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the one-key (carrier phone number) sign-in SDK (com.shlogin.sdk.OneKeyLoginManager).
 * Every answer comes on the main thread, code 1022 for a good start and pre-sign-in, 1000 for the
 * page shown and a sign-in, 1011 for a cancel, 1023 for a failure. init needs an app id;
 * getPhoneInfo needs init; openLoginAuth needs getPhoneInfo, then answers
 * {@link StandIn#loginAnswer()}: OK gives the JSON {"appId","token"}, the token from
 * {@link StandIn#credential} ("one_key", app id). No page is drawn.
 */
public class OneKeyLoginManager {
    private static final int CODE_PRE_OK = 1022;
    private static final int CODE_OK = 1000;
    private static final int CODE_CANCEL = 1011;
    private static final int CODE_FAILED = 1023;
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private volatile String appId;
    private volatile boolean phoneReady;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /** The pre-sign-in's time limit; the stand-in answers at once. */
    public void setTimeOutForPreLogin(int seconds) {
    }

    public void init(Context context, final String appId, final InitListener listener) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.getInitStatus(CODE_FAILED, message("app id missing"));
                return;
            }
            OneKeyLoginManager.this.appId = appId;
            listener.getInitStatus(CODE_PRE_OK, message("init ok"));
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        StandIn.post(() -> {
            if (appId == null) {
                listener.getPhoneInfoStatus(CODE_FAILED, message("not initialized"));
                return;
            }
            phoneReady = true;
            listener.getPhoneInfoStatus(CODE_PRE_OK, message("pre-login ok"));
        });
    }

    /** The look of the page; the stand-in draws none. */
    public void setAuthThemeConfig(LoginUIConfig portrait, LoginUIConfig landscape) {
    }

    public void openLoginAuth(boolean finishOnLogin, final OpenLoginAuthListener authListener,
                              final OneKeyLoginListener loginListener) {
        final StandIn.Answer answer = StandIn.loginAnswer();
        StandIn.post(() -> {
            if (!phoneReady) {
                authListener.getOpenLoginAuthStatus(CODE_FAILED, message("pre-login not done"));
                return;
            }
            authListener.getOpenLoginAuthStatus(CODE_OK, message("page shown"));
            if (answer == StandIn.Answer.OK) {
                String token = StandIn.credential("one_key", appId);
                try {
                    loginListener.getOneKeyLoginStatus(CODE_OK,
                            new JSONObject().put("appId", appId).put("token", token).toString());
                } catch (JSONException e) {
                    loginListener.getOneKeyLoginStatus(CODE_FAILED, message(e.getMessage()));
                }
            } else if (answer == StandIn.Answer.CANCEL) {
                loginListener.getOneKeyLoginStatus(CODE_CANCEL, message("cancelled by user"));
            } else {
                loginListener.getOneKeyLoginStatus(CODE_FAILED, message("login failed"));
            }
        });
    }

    private static String message(String text) {
        return "{\"message\":" + JSONObject.quote(text) + "}";
    }
}
