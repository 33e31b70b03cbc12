/*
 * Runs QQ login through the Tencent SDK and trades the returned openid and access token for an
 * account at the platform server. initLogin takes the Tencent object from the shared
 * TencentInstance and builds one IUiListener. login stores the caller's LoginListener in a field
 * and starts the SDK flow, and onActivityResult forwards login results to that same IUiListener.
 * The listener parses the response and calls qqLogin, which posts to the server and calls
 * onSuccess only when the request succeeds.
 */
package com.sdk.official.login.qq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sdk.official.base.core.Login;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLogin implements Login {

    private static final String URL_ACCOUNT_QQ = "/service-open/client/account/login/qq";

    /**
     * Null when QQ login is disabled or setup failed; login and logout then do nothing.
     */
    private Tencent tencent;

    /**
     * Replaced on every login call; the IUiListener reads this field when results arrive, so only
     * the newest caller is notified.
     */
    private LoginListener listener;

    private IUiListener uiListener;

    @Override
    public String method() {
        return "qq_login";
    }

    @Override
    public boolean initLogin(final Activity activity, PlatformInfo platformInfo) {
        Map<String, String> remoteMap = platformInfo.getRemoteParams();
        TencentInstance instance = TencentInstance.getInstance();
        instance.initTencent(activity, remoteMap);
        if (instance.loginEnable()) {
            tencent = instance.getTencent();
            // Built once per successful initLogin; for toasts and the request it uses the activity
            // given to initLogin, not the one later passed to login.
            uiListener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Log.d("------", response.toString());
                    try {
                        // A response without openid or access_token throws JSONException, which is
                        // only printed, and no callback reaches the caller.
                        JSONObject json = new JSONObject(response.toString());
                        String openid = json.getString("openid");
                        String accessToken = json.getString("access_token");
                        qqLogin(activity, openid, accessToken, listener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    // The toast is shown only after login has stored a listener.
                    if (null != listener) {
                        Toast.makeText(activity, uiError.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    Log.e("------", "code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {
                    Log.e("onWarning", "code:" + i);
                }
            };
            return true;
        }
        return false;
    }

    @Override
    public boolean available() {
        // Returns true even when initLogin returned false; login then does nothing because tencent
        // is null.
        return true;
    }

    @Override
    public void login(Activity activity, boolean progressBar, LoginListener listener) {
        this.listener = listener;
        if (null != tencent) {
            // The last argument is true exactly when QQ is not installed on the device.
            tencent.login(activity, "get_simple_userinfo", uiListener, !tencent.isQQInstalled(activity));
        }
    }

    @Override
    public void logout(Activity activity) {
        if (null != tencent) {
            tencent.logout(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the login request code is passed on, and to the same uiListener that login used, so
        // results reach onComplete.
        if (null != tencent && Constants.REQUEST_LOGIN == requestCode) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    private void qqLogin(final Activity activity, String qqOpenId, String qqAccessToken, final LoginListener listener) {
        // Builds the request body {"qqOpenId": ..., "qqAccessToken": ...}; if put throws, the
        // trace is printed and the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("qqOpenId", qqOpenId);
            object.put("qqAccessToken", qqAccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHttp.me().post(URL_ACCOUNT_QQ, object, new OkHandler<OpenData, Object>() {
            @Override
            public OpenData onResult(String body) throws JSONException {
                return OpenData.parser(body);
            }
        }, new OkResultListener<OpenData, Object>() {
            @Override
            public void onResult(OKR<OpenData, Object> okr) {
                // Success hands the parsed OpenData to the listener; failure only toasts messages
                // that are non-empty and do not start with "cancel".
                if (okr.ok()) {
                    OpenData data = okr.getData();
                    listener.onSuccess(data);
                } else {
                    String msg = okr.getMsg();
                    if (!TextUtils.isEmpty(msg) && !msg.startsWith("cancel")) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
