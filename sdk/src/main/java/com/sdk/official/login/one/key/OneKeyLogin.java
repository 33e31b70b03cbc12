/*
 * Runs one-key phone-number login through OneKeyLoginManager and trades its result for an account
 * at the platform server. initLogin checks the remote params, starts the manager's init and then
 * fetches phone info. The shared ready flag turns true only when both callbacks report status
 * 1022, so available() stays false until then, even though initLogin has already returned true.
 * initOneKeyUrl fills the two agreement URLs that login passes to UiConfig, so it must run before
 * login for those links to be non-null. login opens the auth page and reports events, and on
 * status 1000 it posts the returned JSON to the server through oneKeyLogin.
 */
package com.sdk.official.login.one.key;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;
import com.shlogin.sdk.OneKeyLoginManager;
import com.shlogin.sdk.listener.GetPhoneInfoListener;
import com.shlogin.sdk.listener.InitListener;
import com.shlogin.sdk.listener.OneKeyLoginListener;
import com.shlogin.sdk.listener.OpenLoginAuthListener;
import com.shlogin.sdk.tool.LoginUIConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLogin implements OneKey {

    /**
     * Path relative to the platform HTTP client's host; oneKeyLogin posts the auth result here.
     */
    private static final String URL_ACCOUNT_ONE_KEY = "/service-open/client/account/login/one-key";

    /**
     * Set only inside the getPhoneInfo callback, after init and phone info have both succeeded;
     * nothing shown here resets it to false.
     */
    private boolean ready = false;

    /**
     * Both URL fields stay null until initOneKeyUrl runs; login reads them every time it builds
     * the UI config.
     */
    private String termsOfUseUrl;

    private String privacyPolicyUrl;

    @Override
    public String method() {
        return "one_key";
    }

    @Override
    public boolean initLogin(Activity activity, PlatformInfo platformInfo) {
        Map<String, String> params = platformInfo.getRemoteParams();
        // parseBoolean yields true only for "true" in any letter case, so a missing key disables
        // one-key login.
        boolean oneKeyLoginEnable = Boolean.parseBoolean(params.get("one_key_login_enable"));
        if (!oneKeyLoginEnable) {
            PlatformLog.e("One key login not enable");
            return false;
        }
        String oneKeyAppId = params.get("one_key_app_id");
        if (null == oneKeyAppId) {
            PlatformLog.e("one_key_app_id not found");
            return false;
        }
        // The pre-login timeout is set before init starts the callback chain below.
        OneKeyLoginManager.getInstance().setTimeOutForPreLogin(10);
        OneKeyLoginManager.getInstance().init(activity, oneKeyAppId, new InitListener() {
            @Override
            public void getInitStatus(int i, String s) {
                // Any status other than 1022 ends the chain here with only a log entry, and ready
                // stays false.
                if (1022 != i) {
                    PlatformLog.e("OneKeyLogin init failed , code=" + i + " result=" + s);
                    return;
                }
                // Phone info is requested only after init has succeeded, nested inside its
                // callback.
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int i, String s) {
                        if (1022 != i) {
                            PlatformLog.e("OneKeyLogin getPhoneInfoStatus failed , code=" + i + " result=" + s);
                            return;
                        }
                        ready = true;
                    }
                });
            }
        });
        // Returns as soon as init has been started; whether the async steps succeed is seen only
        // through available().
        return true;
    }

    @Override
    public boolean available() {
        return ready;
    }

    @Override
    public void login(Activity activity, boolean progressBar, LoginListener listener) {
        FuncManager funcManager = PlatformHolder.getFuncManager();
        // A fresh UI config is built on each call, so URLs changed by initOneKeyUrl take effect on
        // the next login.
        LoginUIConfig loginUIConfig = UiConfig.config(activity, termsOfUseUrl, privacyPolicyUrl);
        OneKeyLoginManager.getInstance().setAuthThemeConfig(loginUIConfig, loginUIConfig);
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // This listener only reports whether the page opened; the login result arrives in
                // the second listener.
                if (1000 != code) {
                    PlatformLog.e("OneKeyLogin getOpenLoginAuthStatus failed , code=" + code + " result=" + result);
                    funcManager.eventClient("sdk_login_one_key_show_failed", result);
                    return;
                }
                funcManager.eventClient("sdk_login_one_key_show_success", "");
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                FuncManager funcManager = PlatformHolder.getFuncManager();
                // Status 1000 goes on to the server, 1011 is logged and reported as a cancel
                // event, and any other code is reported as a failure; only the server path through
                // oneKeyLogin can reach the LoginListener.
                if (1000 == code) {
                    funcManager.eventClient("sdk_login_one_key_login_success", "");
                    try {
                        // The result string is used unchanged as the request body; if it is not
                        // valid JSON, the catch logs it, sends a failed event, and the listener is
                        // never called.
                        JSONObject json = new JSONObject(result);
                        oneKeyLogin(activity, json, listener);
                    } catch (Exception e) {
                        PlatformLog.e("OneKeyLogin getOneKeyLoginStatus exception : " + e.getMessage());
                        funcManager.eventClient("sdk_login_one_key_login_failed", e.getMessage());
                    }
                } else if (1011 == code) {
                    PlatformLog.e("OneKeyLogin getOneKeyLoginStatus failed , code=" + code + " result=" + result);
                    funcManager.eventClient("sdk_login_one_key_login_cancel", "");
                } else {
                    PlatformLog.e("OneKeyLogin getOneKeyLoginStatus failed , code=" + code + " result=" + result);
                    funcManager.eventClient("sdk_login_one_key_login_failed", result);
                }
            }
        });
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void initOneKeyUrl(int userId, String originSign) {
        // userId is written in base 32, so 100 becomes "34" (3×32+4); a negative id keeps a
        // leading minus sign.
        String userIdStr = Integer.toString(userId, 32);
        // Both URLs take the form host + path + base-32 id + "/" + originSign.
        termsOfUseUrl = SdkPlatform.param().sdkHost() + "/client/terms/terms-of-use/" + userIdStr + "/" + originSign;
        privacyPolicyUrl = SdkPlatform.param().sdkHost() + "/client/terms/privacy-policy/" + userIdStr + "/" + originSign;
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    /**
     * The OkHandler turns the raw response body into OpenData, and the result listener then
     * receives an OKR that wraps it.
     */
    public void oneKeyLogin(final Activity activity, JSONObject param, final LoginListener listener) {
        PlatformHttp.me().post(URL_ACCOUNT_ONE_KEY, param, new OkHandler<OpenData, Object>() {
            @Override
            public OpenData onResult(String body) throws JSONException {
                return OpenData.parser(body);
            }
        }, new OkResultListener<OpenData, Object>() {
            @Override
            public void onResult(OKR<OpenData, Object> okr) {
                // Only success reaches the LoginListener; on failure the caller gets no callback,
                // at most a toast.
                if (okr.ok()) {
                    OpenData data = okr.getData();
                    listener.onSuccess(data);
                } else {
                    String msg = okr.getMsg();
                    // Messages that are empty or start with "cancel" are not shown to the user.
                    if (!TextUtils.isEmpty(msg) && !msg.startsWith("cancel")) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
