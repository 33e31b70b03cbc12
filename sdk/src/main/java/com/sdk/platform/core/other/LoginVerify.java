/*
 * Checks a login with the platform server after a plugin login and turns the answer into either a
 * success JSON or a failure for OnClientVerifyListener. verify sends the plugin parameters through
 * NetPlatform.loginAfter with this object as the result listener, so onResult receives the answer.
 * A success fills gameInfo, hands the listener a JSON of user and device data, then notifies the
 * template and managers through PlatformHolderDelegate. Ban, activation and maintenance codes get
 * their own dialogs, and activation answers are fed back into onResult, so one verify call may
 * loop through several activation attempts.
 */
package com.sdk.platform.core.other;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.ClientVerifyResult;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import org.json.JSONObject;

public class LoginVerify implements OkResultListener<ClientVerifyResult, Object> {

    /**
     * Server answer codes that onResult handles specially; any other failing code takes the toast
     * path.
     */
    private static final int CODE_BAN = 1;
    private static final int CODE_ACTIVATE = 2;
    private static final int CODE_MAINTENANCE = 3;

    private final PlatformInfo platformInfo;
    private final GameInfo gameInfo;
    private final OnClientVerifyListener listener;

    public LoginVerify(PlatformInfo i, GameInfo g, OnClientVerifyListener l) {
        platformInfo = i;
        gameInfo = g;
        listener = l;
    }

    public interface OnClientVerifyListener {
        void onClientVerifySuccess(JSONObject jsonObject);

        void onClientVerifyFailed(String msg);
    }

    public void verify(Bundle pluginParams) {
        NetPlatform.me().loginAfter(pluginParams, this);
    }

    @Override
    public void onResult(OKR<ClientVerifyResult, Object> okr) {
        // The activity is used only for the generic failure toast and is whatever was last set in
        // PlatformHolder.
        final Activity activity = PlatformHolder.getActivity();
        if (okr.ok()) {
            // Success order: the analytics event, then gameInfo and the listener callback inside
            // loginSuccess, then the delegate's loginSuccess fan-out with the new-user flag.
            SdkPlatform.api().eventClient(true, "sdk_login_verify_outflow", "");
            // Get data
            final ClientVerifyResult result = okr.getData();
            // Next
            loginSuccess(result);
            // Notify status
            PlatformHolderDelegate.loginSuccess(result.isNewUser());
        } else {
            // Code, message and apiError are captured once so that the dialog click handlers
            // report the same values later.
            final int code = okr.getCode();
            final String msg = okr.getMsg();
            boolean apiError = okr.isApi();

            // Ban and maintenance report the failure only when the user taps the message dialog,
            // so the listener is not called until then.
            if (CODE_BAN == code) {
                MsgDialog.show(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Notify status
                        PlatformHolderDelegate.loginFailed(apiError, code, msg);
                        // callback error
                        listener.onClientVerifyFailed(msg);
                    }
                });
            } else if (CODE_ACTIVATE == code) {
                // The answer's data is the token the activation code is checked against.
                activate(String.valueOf(okr.getError()), apiError, code, msg);
            } else if (CODE_MAINTENANCE == code) {
                MsgDialog.show(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Notify status
                        PlatformHolderDelegate.loginFailed(apiError, code, msg);
                        // callback error
                        listener.onClientVerifyFailed(msg);
                    }
                });
            } else {
                // Notify status
                PlatformHolderDelegate.loginFailed(apiError, code, msg);
                // callback error
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // Unlike ban and maintenance, this path reports at once with no user action: the
                // template first, then a toast, then the listener.
                listener.onClientVerifyFailed(msg);
            }
        }
    }

    /**
     * Asks for the activation code and checks it; the answer is handled like a login answer, so a
     * wrong code asks again. Cancel ends the login as failed.
     */
    private void activate(final String token, final boolean apiError, final int code, final String msg) {
        final MsgDialog dialog = new MsgDialog();
        final EditText codeEdit = new EditText(dialog.getContext());
        codeEdit.setSingleLine();
        codeEdit.setHint(ResKit.getRString("platform_activate_enter"));
        // Between the message and the buttons.
        dialog.getTitleLayout().addView(codeEdit, 2);
        // Made non-cancelable so that leaving goes through OK or cancel, and each of those ends in
        // a login result.
        dialog.setCancelable(false);
        // The server message is shown when present; otherwise a default activation prompt is used.
        dialog.setMsg(TextUtils.isEmpty(msg) ? ResKit.getRString("platform_activate_need") : msg);
        dialog.setOk(ResKit.getRString("platform_ok"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String restrictCode = codeEdit.getText().toString().trim();
                // Blank or whitespace-only input keeps the dialog open with a format toast and
                // sends nothing.
                if (TextUtils.isEmpty(restrictCode)) {
                    Toast.makeText(dialog.getContext(), ResKit.getRString("platform_activate_format_error"), Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                // The restrict answer goes through onResult like the original login answer.
                // Success completes the login, code 2 opens a fresh activation dialog, and other
                // codes fail as usual.
                NetPlatform.me().clientRestrict(token, restrictCode, new OkResultListener<ClientVerifyResult, Object>() {
                    @Override
                    public void onResult(OKR<ClientVerifyResult, Object> okr) {
                        if (okr.ok()) {
                            // Only a successful check shows this toast, before onResult continues
                            // into loginSuccess.
                            Toast.makeText(dialog.getContext(), ResKit.getRString("platform_activate_success"), Toast.LENGTH_SHORT).show();
                        }
                        LoginVerify.this.onResult(okr);
                    }
                });
            }
        }).setCancel(android.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports the original activation answer's code and message as the login
                // failure.
                dialog.dismiss();
                PlatformHolderDelegate.loginFailed(apiError, code, msg);
                listener.onClientVerifyFailed(msg);
            }
        });
        dialog.show();
    }

    /**
     * Copies the ids, token and ticket into gameInfo and builds the success JSON. backJson holds
     * userChannelId, userId, token, ticket, target and a nested "data" object of device fields
     * from platformInfo. openId goes to gameInfo only.
     */
    private void loginSuccess(ClientVerifyResult result) {
        final String openId = result.getOpenId();
        final String userId = result.getUserId();
        final String userChannelId = result.getUserChannelId();
        final String token = result.getToken();
        final String ticket = result.getTicket();
        final int target = result.getTargetServer();

        // set the data
        gameInfo.setOpenId(openId);
        gameInfo.setUserId(userId);
        gameInfo.setPlatformToken(token);
        gameInfo.setTicket(ticket);

        // next
        final JSONObject deviceJson = new JSONObject();
        final JSONObject backJson = new JSONObject();
        // A put failure is only logged; the listener still gets backJson with whatever fields were
        // added before it.
        try {
            deviceJson.put("appId", platformInfo.getAppId());
            deviceJson.put("channelId", platformInfo.getChannelId());
            deviceJson.put("trackId", platformInfo.getTrackId());
            deviceJson.put("deviceId", platformInfo.getDeviceId());
            deviceJson.put("advertisingId", platformInfo.getAdvertisingId());
            deviceJson.put("language", platformInfo.getLanguage());
            deviceJson.put("versionName", platformInfo.getVersionName());
            deviceJson.put("versionCode", platformInfo.getVersionCode());

            backJson.put("userChannelId", userChannelId);
            backJson.put("userId", userId);
            backJson.put("token", token);
            backJson.put("ticket", ticket);
            backJson.put("target", target);
            backJson.put("data", deviceJson);
        } catch (Exception e) {
            PlatformLog.e(e);
        }

        // callback success
        listener.onClientVerifySuccess(backJson);
    }
}
