/*
 * The stand-in platform server's answers for the official login modules (see PlatformServer):
 * the social sign-ins (WeChat, its QR sign-in parameters, QQ, TapTap, one-key), which accept only a
 * credential the sign-in stand-in handed out (StandIn.accountOf) and log in that service user's
 * account of the account service (AccountRoutes), and the QR login between two devices: a code made
 * here (a real QR code of "qr-login.<uuid>", made by Codes) is scanned and authorized by a
 * logged-in account, then logs the showing device in to that account.
 */
package com.sdk.stub.server;

import com.sdk.stub.StandIn;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class OfficialLoginRoutes {

    public static final int ERROR_SOCIAL = 2101;
    public static final int ERROR_QRCODE_EXPIRED = -100;
    private static final String QRCODE_PREFIX = "qr-login.";

    /**
     * One QR code: its status ("ok", "scanned", "authorized") and the account that scanned it.
     */
    public static class Qrcode {
        public final String uuid;
        public final long expires;
        public String status = "ok";
        public AccountRoutes.Account account;

        Qrcode(String uuid, long expires) {
            this.uuid = uuid;
            this.expires = expires;
        }
    }

    /**
     * How long a new QR code stays valid; a test may shorten it.
     */
    public long qrcodeLifeMillis = 120_000L;
    public final Map<String, Qrcode> qrcodes = new HashMap<>();
    private final PlatformServer server;

    public OfficialLoginRoutes(PlatformServer server) {
        this.server = server;
        register();
    }

    private void register() {
        server.route("POST", "/service-open/client/account/login/wx", call ->
                account("wx", "WX", call.json().optString("code"), null));
        server.route("GET", "/service-open/client/account/wx-qr", call -> {
            String appId = server.platform.remoteParams.get("wx_app_id");
            String noncestr = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            return new JSONObject().put("wxAppId", appId).put("noncestr", noncestr).put("timestamp", timestamp)
                    .put("sha1", sha1("appid=" + appId + "&noncestr=" + noncestr + "&timestamp=" + timestamp + server.appKey));
        });
        server.route("POST", "/service-open/client/account/login/qq", call -> {
            JSONObject body = call.json();
            return account("qq", "QQ", body.optString("qqAccessToken"), body.optString("qqOpenId"));
        });
        server.route("POST", "/service-open/client/account/login/tap", call -> {
            JSONObject body = call.json();
            // the key id and the MAC key must both be that user's
            return account("tap", "TAP", body.optString("tapKid"), String.valueOf(StandIn.accountOf("tap", body.optString("tapMacKey"))));
        });
        server.route("POST", "/service-open/client/account/login/one-key", call ->
                account("one_key", "MOBILE", call.json().optString("token"), null));

        server.route("GET", "/service-open/client/qrcode/generate", call -> {
            Qrcode qrcode = new Qrcode(UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() + qrcodeLifeMillis);
            synchronized (this) {
                qrcodes.put(qrcode.uuid, qrcode);
            }
            return new JSONObject().put("uuid", qrcode.uuid).put("code", Codes.png(QRCODE_PREFIX + qrcode.uuid, 256));
        });
        server.route("GET", "/service-open/client/qrcode/status", call -> qrcode(call.query.get("uuid")).status);
        server.route("POST", "/service-open/client/qrcode/scanned", call -> {
            JSONObject body = call.json();
            AccountRoutes.Account account = signedIn(body);
            Qrcode qrcode = qrcode(body.optString("qrcode").substring(QRCODE_PREFIX.length()));
            synchronized (this) {
                if ("authorized".equals(qrcode.status)) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "二维码已被授权");
                }
                qrcode.status = "scanned";
                qrcode.account = account;
            }
            return null;
        });
        server.route("POST", "/service-open/client/qrcode/authorize", call -> {
            JSONObject body = call.json();
            AccountRoutes.Account account = signedIn(body);
            Qrcode qrcode = qrcode(body.optString("qrcode").substring(QRCODE_PREFIX.length()));
            synchronized (this) {
                if (!"scanned".equals(qrcode.status) || qrcode.account != account) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "请先扫描二维码");
                }
                qrcode.status = "authorized";
            }
            return null;
        });
        // The showing device gets the authorizing account, marked as a QR login; the code is used up.
        server.route("GET", "/service-open/client/qrcode/login", call -> {
            Qrcode qrcode = qrcode(call.query.get("uuid"));
            synchronized (this) {
                if (!"authorized".equals(qrcode.status)) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "二维码未授权");
                }
                qrcodes.remove(qrcode.uuid);
                synchronized (server.accounts) {
                    return qrcode.account.openData().put("extend", "qrcode");
                }
            }
        });
    }

    /**
     * The account of the service user a credential was handed out for, made on its first sign-in,
     * with a new openToken. openId, when given, must be that user.
     */
    private JSONObject account(String service, String openType, String credential, String openId) throws Exception {
        String user = StandIn.accountOf(service, credential);
        if (user == null || (openId != null && !openId.equals(user))) {
            throw new PlatformServer.ApiError(ERROR_SOCIAL, "授权失败，请重新登录");
        }
        synchronized (server.accounts) {
            return server.accounts.login(openType, user, user);
        }
    }

    private AccountRoutes.Account signedIn(JSONObject body) throws PlatformServer.ApiError {
        synchronized (server.accounts) {
            return server.accounts.signedIn(body.optString("openId"), body.optString("openToken"));
        }
    }

    private synchronized Qrcode qrcode(String uuid) throws PlatformServer.ApiError {
        Qrcode qrcode = qrcodes.get(uuid);
        if (qrcode == null || System.currentTimeMillis() > qrcode.expires) {
            throw new PlatformServer.ApiError(ERROR_QRCODE_EXPIRED, "二维码已过期，请刷新");
        }
        return qrcode;
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
