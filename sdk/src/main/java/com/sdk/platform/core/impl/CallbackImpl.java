/*
 * Turns SDK and channel events into one JSON message each and delivers it to the game's
 * PlatformCallback. Login and pay successes are not forwarded directly: loginSuccess goes to
 * LoginVerify, which answers through onClientVerifySuccess or onClientVerifyFailed, and paySuccess
 * goes to PayVerify. initSuccess waits for UpdateVerify before INIT is sent. Most events end in
 * callback, which moves to the main thread through PlatformHolder's handler and builds an object
 * with opcode, msg and data. initialize must run first: initSuccess reads launch, and until then
 * platformCallback is null, so messages are only logged.
 */
package com.sdk.platform.core.impl;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.api.Opcode;
import com.sdk.platform.api.PlatformCallback;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.core.callback.CoreCallback;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.other.LoginVerify;
import com.sdk.platform.core.other.PayVerify;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.core.other.PlatformHolderDelegate;
import com.sdk.platform.core.other.UpdateVerify;
import com.sdk.platform.model.bean.OrderPurchase;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.bean.launch.Update;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.model.update.UpdateListener;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback Implementation
 *
 * */
public class CallbackImpl implements CoreCallback, SdkCallback, LoginVerify.OnClientVerifyListener {

    /**
     * Set only by initialize; initSuccess dereferences it, so it needs initialize to have run
     * first.
     */
    private Launch launch;
    private final LoginVerify loginVerify;
    private final PayVerify payVerify;
    private final UpdateVerify updateVerify;
    /**
     * While null, callback logs the built JSON as an error instead of delivering it.
     */
    private PlatformCallback platformCallback;

    /**
     * This instance is the listener for LoginVerify and PayVerify, so their results come back
     * through onClientVerifySuccess, onClientVerifyFailed and the pay methods here.
     */
    public CallbackImpl(BaseTemplate template, PlatformInfo platformInfo, GameInfo gameInfo) {
        this.loginVerify = new LoginVerify(platformInfo, gameInfo, this);
        this.payVerify = new PayVerify(this);
        this.updateVerify = new UpdateVerify(template, platformInfo);
    }

    @Override
    public void initialize(final Launch launch, PlatformCallback callback) {
        this.launch = launch;
        this.platformCallback = callback;
    }

    @Override
    public void servers(JSONArray data) {
        callback(Opcode.SERVERS, data, "ok");
    }

    @Override
    public void server(JSONObject data) {
        callback(Opcode.SERVER, data, "ok");
    }

    @Override
    public void roles(JSONArray data) {
        callback(Opcode.ROLES, data, "ok");
    }

    @Override
    public void initSuccess() {
        final Update update = launch.getUpdate();
        updateVerify.verify(update, new UpdateListener() {
            @Override
            public void onNextTimes() {
                // Runs only after the update check lets startup continue. The holder is marked
                // initialized before INIT reaches the game, so the game may call login() from it.
                final JSONObject data = launch.getGateway().getGatewayParams();
                // Callback InitSuccess Tag
                PlatformHolder.initialized();
                callback(Opcode.INIT, data, "ok");
            }
        });
    }

    @Override
    public void loginSuccess(Bundle data) {
        // The event is sent before server verification, so it counts channel-side successes,
        // including ones LoginVerify later rejects; LOGIN_SUCCESS reaches the game only through
        // onClientVerifySuccess.
        SdkPlatform.api().eventClient(true, "sdk_login_success_outflow", "");
        loginVerify.verify(data);
    }

    @Override
    public void loginFailed(String msg) {
        // An empty object keeps data present for the game; the failure reason travels in msg.
        final JSONObject data = new JSONObject();
        callback(Opcode.LOGIN_FAILED, data, msg);
        SdkPlatform.api().eventClient(true, "sdk_login_fail", msg);
    }

    @Override
    public void loginCancel() {
        final JSONObject data = new JSONObject();
        // If the string resource is empty, callback falls back to the opcode as msg.
        callback(Opcode.LOGIN_CANCEL, data, ResKit.getRString("platform_login_cancel"));
        SdkPlatform.api().eventClient(true, "sdk_login_cancel", "");
    }

    @Override
    public void bind(String data) {
        // Unlike the other events, data is a String, so it is stored as a JSON string value inside
        // the message, not as a nested object.
        callback(Opcode.BIND, data, "ok");
    }

    @Override
    public void logout() {
        final JSONObject data = new JSONObject();
        callback(Opcode.LOGOUT, data, "ok");
    }

    @Override
    public void placard(JSONArray data) {
        callback(Opcode.PLACARD, data, "ok");
    }

    @Override
    public void products(JSONArray data) {
        callback(Opcode.PRODUCTS, data, "ok");
    }

    @Override
    public void paySuccess(String orderId) {
        payVerify.verify(orderId);
    }

    @Override
    public void payFailed(String msg) {
        // The delegate is told about the failure before the game gets PAY_FAILED.
        PlatformHolderDelegate.midasPayFailed(msg);
        final JSONObject data = new JSONObject();
        callback(Opcode.PAY_FAILED, data, msg);
        SdkPlatform.api().eventClient(true, "sdk_pay_fail", msg);
    }

    @Override
    public void payCancel() {
        PlatformHolderDelegate.midasPayCancel();
        final JSONObject data = new JSONObject();
        callback(Opcode.PAY_CANCEL, data, ResKit.getRString("platform_pay_cancel"));
        SdkPlatform.api().eventClient(true, "sdk_pay_cancel", "");
    }

    /**
     * The purchase is reported to the platform server first. consume runs only after the server
     * accepts it and paySuccess has been handed the platform order id, so a rejected report leaves
     * the purchase unconsumed and goes to payFailed instead.
     */
    @Override
    public void payPurchase(boolean forGoogle, JSONObject jsonObject, @Nullable final Runnable consume) {
        NetPlatform.me().orderPurchase(forGoogle, jsonObject, new OkResultListener<OrderPurchase, Object>() {
            @Override
            public void onResult(OKR<OrderPurchase, Object> okr) {
                if (okr.ok()) {
                    final String orderId = okr.getData().getPlatformOrderId();
                    paySuccess(orderId);
                    if (consume != null) {
                        consume.run();
                    }
                } else {
                    final String msg = okr.getMsg();
                    payFailed(msg);
                }
            }
        });
    }

    @Override
    public void reportEvent(JSONObject event) {
        NetPlatform.me().reportEvent(event);
    }

    @Override
    public void onClientVerifySuccess(JSONObject data) {
        callback(Opcode.LOGIN_SUCCESS, data, ResKit.getRString("platform_login_success"));
    }

    @Override
    public void onClientVerifyFailed(String msg) {
        // Reuses loginFailed, so a failed verification sends the same LOGIN_FAILED message and
        // sdk_login_fail event as a channel failure.
        loginFailed(msg);
    }

    @Override
    public void callback(final Opcode opcode, final Object data, final String msg) {
        // Off the main thread the call reposts itself with the same arguments and returns; the
        // reposted call repeats this check, so onResult is reached only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PlatformHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback(opcode, data, msg);
                }
            });
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            object.put("opcode", opcode);
            // A null or empty msg is replaced by the opcode, e.g. callback(LOGOUT, data, "") sends
            // msg equal to the LOGOUT opcode.
            object.put("msg", TextUtils.isEmpty(msg) ? opcode : msg);
            object.put("data", data);
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        final String json = object.toString();
        if (platformCallback != null) {
            PlatformLog.d(json);
            platformCallback.onResult(json);
        } else {
            PlatformLog.e("Callback is Null , JSON:" + json);
        }
    }
}
