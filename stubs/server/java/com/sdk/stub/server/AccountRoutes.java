/*
 * Stand-in for the game's account service: the AccountUrl paths of com.sdk.mainland (SMS code and
 * custom login, real name, heartbeat, account cancellation), added to the stand-in platform server
 * (see PlatformServer). In memory: the SMS code it sends a phone is the one it accepts; an account
 * gets a fresh openToken from Users.account at each login, so login/after accepts it; real name and
 * the age it answers follow the identity card it was given.
 */
package com.sdk.stub.server;

import com.sdk.platform.common.Md5Kit;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AccountRoutes {

    // RealNameManager's codes
    public static final int CODE_ANTI = -100;
    public static final int CODE_CANCELLATION_WAITING = -101;
    public static final int CODE_CANCELLATION_DONE = -102;

    public static class Account {
        public final long openId;
        public final String openType;
        public final String openName;
        public String openToken;
        public String idName;
        public String idCard;
        public boolean cancelling;
        public boolean cancelled;

        Account(long openId, String openType, String openName) {
            this.openId = openId;
            this.openType = openType;
            this.openName = openName;
        }

        JSONObject openData() throws Exception {
            return new JSONObject().put("openType", openType).put("openId", openId)
                    .put("openToken", openToken).put("openName", openName);
        }
    }

    /**
     * Every heartbeat received, by openId.
     */
    public final List<Long> heartbeats = new CopyOnWriteArrayList<>();

    private final PlatformServer server;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Account> byKey = new HashMap<>();
    private final Map<Long, Account> byOpenId = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private long nextOpenId = 880001;

    public AccountRoutes(PlatformServer server) {
        this.server = server;
        register();
    }

    /**
     * The code last sent to this phone, as its owner would read it.
     */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * An account/password account this server knows (the password in plain text).
     */
    public synchronized void custom(String username, String password) {
        passwords.put(username, Md5Kit.encodeMd5Hex(password));
    }

    public synchronized Account account(long openId) {
        return byOpenId.get(openId);
    }

    private void register() {
        server.route("GET", "/service-open/client/account/sms/login", call -> {
            String phone = call.query.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "请输入正确的手机号");
            }
            synchronized (this) {
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            }
            return null;
        });
        server.route("POST", "/service-open/client/account/login/sms", call -> {
            JSONObject body = call.json();
            String phone = body.getString("phone");
            synchronized (this) {
                if (!body.getString("smsCode").equals(smsCodes.get(phone))) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "验证码错误");
                }
                smsCodes.remove(phone);
                return login("MOBILE", phone, phone.substring(0, 3) + "****" + phone.substring(7));
            }
        });
        server.route("POST", "/service-open/client/account/login/custom", call -> {
            JSONObject body = call.json();
            String username = body.getString("username");
            synchronized (this) {
                String password = passwords.get(username);
                if (password == null) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_NOT_FOUND, "账号不存在");
                }
                if (!password.equals(body.getString("password"))) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "密码错误");
                }
                return login("USERNAME", username, username);
            }
        });
        server.route("GET", "/service-open/client/account/identity/status", call -> {
            synchronized (this) {
                Account account = signedIn(call.query.get("openId"), call.query.get("openToken"));
                if (account.cancelled) {
                    throw new PlatformServer.ApiError(CODE_CANCELLATION_DONE, "该账号已注销");
                }
                if (account.cancelling) {
                    throw new PlatformServer.ApiError(CODE_CANCELLATION_WAITING, "该账号正在注销中，可撤销注销后继续登录");
                }
                if (account.idCard == null) {
                    throw new PlatformServer.ApiError(CODE_ANTI, "根据国家规定，游戏用户需进行实名认证");
                }
                int age = age(account.idCard);
                if (age < 18) {
                    // an ok answer with a message: code 0 through the error envelope
                    throw new PlatformServer.ApiError(0, "您是未成年人，游戏时间将受到限制", age);
                }
                return age;
            }
        });
        server.route("POST", "/service-open/client/account/identity/card", call -> {
            JSONObject body = call.json();
            synchronized (this) {
                Account account = signedIn(body.getString("openId"), body.getString("openToken"));
                String idName = body.getString("idName");
                String idCard = body.getString("idCard");
                if (idName.isEmpty() || age(idCard) < 0) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "姓名或身份证号码错误");
                }
                account.idName = idName;
                account.idCard = idCard;
                return null;
            }
        });
        server.route("GET", "/service-open/client/account/identity/heartbeat", call -> {
            synchronized (this) {
                heartbeats.add(signedIn(call.query.get("openId"), call.query.get("openToken")).openId);
                return null;
            }
        });
        server.route("POST", "/service-open/client/account/cancellation/mainland", call -> {
            JSONObject body = call.json();
            synchronized (this) {
                Account account = signedIn(body.getString("openId"), body.getString("openToken"));
                if (!body.getString("idName").equals(account.idName) || !body.getString("idCard").equals(account.idCard)) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "身份信息与实名信息不一致");
                }
                account.cancelling = true;
                return null;
            }
        });
        server.route("POST", "/service-open/client/account/cancellation/cancel", call -> {
            JSONObject body = call.json();
            synchronized (this) {
                Account account = signedIn(body.getString("openId"), body.getString("openToken"));
                if (!account.cancelling) {
                    throw new PlatformServer.ApiError(PlatformServer.ERROR_PARAM, "该账号没有注销申请");
                }
                account.cancelling = false;
                return null;
            }
        });
    }

    /**
     * The account under this key (phone, username), made on its first login, with a new openToken.
     */
    JSONObject login(String openType, String key, String openName) throws Exception {
        Account account = byKey.get(openType + ":" + key);
        if (account == null) {
            account = new Account(nextOpenId++, openType, openName);
            byKey.put(openType + ":" + key, account);
            byOpenId.put(account.openId, account);
        }
        if (account.cancelled) {
            throw new PlatformServer.ApiError(CODE_CANCELLATION_DONE, "该账号已注销");
        }
        account.openToken = server.users.account(String.valueOf(account.openId));
        return account.openData();
    }

    Account signedIn(String openId, String openToken) throws PlatformServer.ApiError {
        Account account = openId == null ? null : byOpenId.get(Long.parseLong(openId));
        if (account == null || openToken == null || !openToken.equals(account.openToken)) {
            throw new PlatformServer.ApiError(PlatformServer.ERROR_TOKEN, "登录已失效，请重新登录");
        }
        return account;
    }

    /**
     * Full years since the birth date in an 18-character identity card, -1 when it has none.
     */
    private static int age(String idCard) {
        try {
            if (idCard.length() != 18) {
                return -1;
            }
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return Period.between(birth, LocalDate.now()).getYears();
        } catch (Exception e) {
            return -1;
        }
    }
}
