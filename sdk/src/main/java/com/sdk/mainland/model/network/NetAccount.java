/*
 * Static wrappers that build one request per account endpoint and hand it to the shared
 * PlatformHttp client, together with an OkHandler that turns the raw response string into the
 * listener's result type. POST calls send a JSONObject body, and GET calls build the query string
 * by hand from the arguments. Login calls parse the response into OpenData, the identity status
 * call into an Integer, and the rest pass the raw string through unchanged. Results arrive only
 * through the supplied OkResultListener; no method returns a value or keeps state.
 */
package com.sdk.mainland.model.network;

import android.text.TextUtils;

import com.sdk.official.base.entity.OpenData;
import com.sdk.platform.common.Md5Kit;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NetAccount {

    public static void customLogin(String username, String passwd, OkResultListener<OpenData, Object> listener) {
        JSONObject obj = new JSONObject();
        // A JSONException from put is only printed. The failed key is left out, but the request is
        // still sent with whatever was already added.
        try {
            obj.put("username", username);
            // The password goes through Md5Kit.encodeMd5Hex before it is put in the body, so the
            // server receives that value rather than the typed text.
            obj.put("password", Md5Kit.encodeMd5Hex(passwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHttp.me().post(AccountUrl.LOGIN_CUSTOM, obj, new OkHandler<OpenData, Object>() {
            @Override
            public OpenData onResult(String str) throws JSONException {
                return OpenData.parser(str);
            }
        }, listener);
    }

    public static void smsLogin(String phone, String smsCode, OkResultListener<OpenData, Object> listener) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone", phone);
            obj.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHttp.me().post(AccountUrl.LOGIN_SMS, obj, new OkHandler<OpenData, Object>() {
            @Override
            public OpenData onResult(String str) throws JSONException {
                return OpenData.parser(str);
            }
        }, listener);
    }

    public static void smsMobileLogin(String phone, OkResultListener<Object, Object> listener) {
        // Sends the phone in the query string. The handler returns the response body unchanged, so
        // the listener receives it as an Object.
        PlatformHttp.me().get(AccountUrl.SMS_MOBILE_LOGIN + "?phone=" + phone, new OkHandler<Object, Object>() {
            @Override
            public Object onResult(String str) throws JSONException {
                return str;
            }
        }, listener);
    }

    public static void identityStatus(long openId, String openToken, String platformOrderId, OkResultListener<Integer, Object> listener) {
        // platformOrderId is appended only when it is non-empty. For example, openId 42, token "t"
        // and a null order give IDENTITY_STATUS + "?openId=42&openToken=t".
        String url = AccountUrl.IDENTITY_STATUS + "?openId=" + openId + "&openToken=" + openToken + (TextUtils.isEmpty(platformOrderId) ? "" : "&platformOrderId=" + platformOrderId);
        PlatformHttp.me().get(url, new OkHandler<Integer, Object>() {
            @Override
            public Integer onResult(String str) throws JSONException {
                // The response body must be a bare decimal number. Otherwise parseInt throws
                // NumberFormatException, which is not a JSONException.
                return Integer.parseInt(str);
            }
        }, listener);
    }

    public static void identityCard(long openId, String openToken, String idName, String idCard, OkResultListener<Object, Object> listener) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("openId", openId);
            obj.put("openToken", openToken);
            obj.put("idName", idName);
            obj.put("idCard", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHttp.me().post(AccountUrl.IDENTITY_CARD, obj, new OkHandler<Object, Object>() {
            @Override
            public Object onResult(String str) throws JSONException {
                return str;
            }
        }, listener);
    }

    public static void identityHeartbeat(long openId, String openToken, OkResultListener<Object, Object> listener) {
        String url = AccountUrl.IDENTITY_HEARTBEAT + "?openId=" + openId + "&openToken=" + openToken;
        PlatformHttp.me().get(url, new OkHandler<Object, Object>() {
            @Override
            public Object onResult(String str) throws JSONException {
                return str;
            }
        }, listener, null);
    }

    /**
     * Posts the same four fields as identityCard, but to the mainland cancellation endpoint. The
     * listener gets the raw response string.
     */
    public static void del(long openId, String openToken, String idName, String idCard, OkResultListener<Object, Object> listener) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("openId", openId);
            obj.put("openToken", openToken);
            obj.put("idName", idName);
            obj.put("idCard", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHttp.me().post(AccountUrl.CANCELLATION_MAINLAND, obj, new OkHandler<Object, Object>() {
            @Override
            public Object onResult(String str) throws JSONException {
                return str;
            }
        }, listener);
    }

    /**
     * Posts only openId and openToken to the cancellation-cancel endpoint, and passes the raw
     * response string through.
     */
    public static void delCancel(long openId, String openToken, OkResultListener<Object, Object> listener) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("openId", openId);
            obj.put("openToken", openToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformHttp.me().post(AccountUrl.CANCELLATION_CANCEL, obj, new OkHandler<Object, Object>() {
            @Override
            public Object onResult(String str) throws JSONException {
                return str;
            }
        }, listener);
    }

}
