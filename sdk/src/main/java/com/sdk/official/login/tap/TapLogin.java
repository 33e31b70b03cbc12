/*
 * A login method backed by TapTap. It asks the TapTap SDK for an authorised account, then sends
 * that account's access-token fields to the platform server in exchange for OpenData, which goes
 * to the caller's listener. initLogin must run first so the shared TapInstance has initialised the
 * SDK; available always reports true.
 */
package com.sdk.official.login.tap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.sdk.official.base.core.Login;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class TapLogin implements Login {

    private static final String URL_ACCOUNT_TAP = "/service-open/client/account/login/tap";

    @Override
    public String method() {
        return "tap_login";
    }

    @Override
    public boolean initLogin(Activity activity, PlatformInfo info) {
        // Initialisation is shared with TapUpdate through the singleton, so whichever runs first
        // initialises the SDK and fixes the enable flags.
        return TapInstance.getInstance().initTap(activity, info).loginEnable();
    }

    @Override
    public boolean available() {
        return true;
    }

    @Override
    public void login(Activity activity, boolean boot, LoginListener listener) {
        // Requests both scopes. On success the token's kid and mac key go to tapLogin; on failure
        // the SDK message is toasted; on cancel only a log line is written. In those last two
        // cases the listener is not called.
        TapTapLogin.loginWithScopes(activity, new String[]{"public_profile", "basic_info"}, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount account) {
                PlatformLog.d("TapTap authorization succeed");
                AccessToken accessToken = account.getAccessToken();
                String kid = accessToken.getKid();
                String macKey = accessToken.getMacKey();
                tapLogin(activity, kid, macKey, listener);
            }

            @Override
            public void onFail(TapTapException e) {
                PlatformLog.d("TapTap authorization failed. cause: " + e.getMessage());
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                PlatformLog.d("TapTap authorization cancelled");
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        TapTapLogin.logout();
    }

    /**
     * Sends kid and mac key as tapKid and tapMacKey in a JSON body. The handler parses the
     * response text into OpenData, and only a successful result reaches listener.onSuccess.
     */
    public void tapLogin(Activity activity, String kid, String macKey, LoginListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tapKid", kid);
            params.put("tapMacKey", macKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHandler<OpenData, Object> handler = new OkHandler<OpenData, Object>() {
            @Override
            public OpenData onResult(String data) throws JSONException {
                return OpenData.parser(data);
            }
        };

        PlatformHttp.me().post(URL_ACCOUNT_TAP, params, handler, new OkResultListener<OpenData, Object>() {
            @Override
            public void onResult(OKR<OpenData, Object> okr) {
                if (okr.ok()) {
                    OpenData data = okr.getData();
                    listener.onSuccess(data);
                } else {
                    String msg = okr.getMsg();
                    // A failure message is shown unless it is empty or starts with "cancel", so
                    // cancellation-style errors stay silent.
                    if (!TextUtils.isEmpty(msg) && !msg.startsWith("cancel")) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
