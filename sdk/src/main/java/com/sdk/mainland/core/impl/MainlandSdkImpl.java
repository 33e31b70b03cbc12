/*
 * Serves as the mainland SDK entry point. init builds the login, real-name, share, social, update,
 * float-ball, pay and customer-service helpers once, and the later public calls route to them.
 * Login has two routes: login() sends cached data straight to realNameManager.query, or it opens
 * the LoginDialog, whose success also goes to realNameManager.query. The real-name callbacks then
 * cache the session, show a banner and report back through the OnInitListener. LoginDataHelper
 * holds the current session in memory and SpHelper persists it, and logout() clears both. Several
 * public methods check activity, mainlandLogin or payManager for null first, because those are set
 * only by init.
 */
package com.sdk.mainland.core.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sdk.mainland.core.MainlandLogin;
import com.sdk.mainland.core.MainlandSdk;
import com.sdk.mainland.dialog.DelDialog;
import com.sdk.mainland.dialog.LoginDialog;
import com.sdk.mainland.dialog.ShareDialog;
import com.sdk.mainland.manager.FloatBallManager;
import com.sdk.mainland.manager.OneKeyManager;
import com.sdk.mainland.manager.PayManager;
import com.sdk.mainland.manager.RealNameManager;
import com.sdk.mainland.manager.ShareManager;
import com.sdk.mainland.manager.SocialManager;
import com.sdk.mainland.manager.UpdateManager;
import com.sdk.mainland.manager.callback.OnRealNameCallback;
import com.sdk.mainland.manager.impl.FloatBallManagerImpl;
import com.sdk.mainland.manager.impl.OneKeyManagerImpl;
import com.sdk.mainland.manager.impl.PayManagerImpl;
import com.sdk.mainland.manager.impl.RealNameManagerImpl;
import com.sdk.mainland.manager.impl.ShareManagerImpl;
import com.sdk.mainland.manager.impl.SocialManagerImpl;
import com.sdk.mainland.manager.impl.UpdateManagerImpl;
import com.sdk.mainland.model.db.DbHelper;
import com.sdk.mainland.tencent.TencentCustomer;
import com.sdk.mainland.tencent.impl.TencentCustomerImpl;
import com.sdk.official.base.OnInitListener;
import com.sdk.official.base.OpenConstant;
import com.sdk.official.base.dialog.BannerDialog;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.helper.LoginDataHelper;
import com.sdk.official.base.helper.SpHelper;
import com.sdk.official.login.qr.QrcodeScanActivity;
import com.sdk.official.mainland.R;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.bean.launch.Update;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MainlandSdkImpl implements MainlandSdk {

    /**
     * These helpers are built with the object, before init. The float-ball helper receives this
     * SDK instance.
     */
    private final ShareManager shareManager = new ShareManagerImpl();
    private final OneKeyManager oneKeyManager = new OneKeyManagerImpl();
    private final SocialManager socialManager = new SocialManagerImpl();
    private final RealNameManager realNameManager = new RealNameManagerImpl();
    private final UpdateManager updateManager = new UpdateManagerImpl();
    private final FloatBallManager floatBallManager = new FloatBallManagerImpl(this);
    private final TencentCustomer tencentCustomer = new TencentCustomerImpl();

    /**
     * Also serves as the init-once flag. A non-null activity means init has already been entered.
     */
    private Activity activity;
    private OnInitListener initListener;
    /**
     * payManager and mainlandLogin stay null until init reaches them, so pay() and login() test
     * them to detect a missing init.
     */
    private PayManager payManager;
    private MainlandLogin mainlandLogin;

    private DelDialog delDialog;
    private ShareDialog shareDialog;

    @Override
    public void init(
            Activity activity,
            PlatformInfo platformInfo,
            GameInfo gameInfo,
            Launch launch,
            OnInitListener initListener
    ) {
        // activity is assigned before any step that can fail. Any second call therefore stops
        // here, even if the first call ended with onInit(false, ...).
        if (this.activity != null) {
            PlatformLog.e("SDK Only init Once!!!");
            return;
        }
        this.activity = activity;
        this.initListener = initListener;

        // data
        oneKeyManager.init(activity, platformInfo);

        Properties properties = platformInfo.getLocalParams();
        Map<String, String> remoteParams = platformInfo.getRemoteParams();

        // init
        socialManager.init(activity, platformInfo);
        shareManager.init(activity, platformInfo);
        floatBallManager.init(activity, platformInfo);
        tencentCustomer.init(activity, platformInfo, gameInfo);

        // real name
        realNameManager.init(activity, new OnRealNameCallback() {
            // Runs once real-name handling lets the player in. It stores the session in memory,
            // persists it unless it is a QR-code login, and asks the player to confirm or switch
            // accounts through a banner.
            @Override
            public void onEnterGame(OpenData data) {
                // 设置缓存
                LoginDataHelper.me().setLoginData(data);
                // A QR-code session is kept only in memory. A later login() therefore finds
                // nothing in SpHelper and opens the login dialog instead of resuming it.
                if (!OpenConstant.QRCODE.equalsIgnoreCase(data.getExtend())) {
                    SpHelper.me().put(data);
                }

                // onOk is the only place that reports login success to the game and shows the
                // float ball. onSwitch calls logout() before login() because logout clears
                // SpHelper, which makes login() open the dialog rather than re-query the same
                // cached account.
                BannerDialog bannerDialog = new BannerDialog(activity, data.getOpenName(), new BannerDialog.BannerListener() {
                    @Override
                    public void onOk() {
                        // 回调登录成功
                        initListener.onLoginSuccess(data.getOpenId(), data.getOpenToken());
                        // 展示浮桩
                        floatBallManager.show();
                    }

                    @Override
                    public void onSwitch() {
                        // 登出
                        logout();
                        // 重新登录
                        login();
                    }
                });
                bannerDialog.show();
            }

            @Override
            public void onLogout() {
                logout();
            }

            @Override
            public void onRealNameComplete(OpenData data) {
                // 实名完成，查询游戏状态
                realNameManager.query(data);
            }

            @Override
            public void onRealNameCancel() {
                initListener.onLoginCancel();
            }

            // Clears both the in-memory and the persisted session before reopening the login
            // dialog, so the expired token is not reused by a later login().
            @Override
            public void onTokenExpire() {
                LoginDataHelper.me().logout();
                SpHelper.me().clear();
                mainlandLogin.login(activity, false);
            }

            @Override
            public void onCancellation(long openId) {
                // Removes the row stored under this open id from the local database.
                DbHelper.me().delete(openId);
            }
        });

        // login callback
        mainlandLogin = new LoginDialog(activity, socialManager, oneKeyManager, new LoginDialog.OnLoginCallback() {
            // A fresh login takes the same next step as a cached one in login(), so both routes
            // continue through the real-name callbacks above.
            @Override
            public void onLoginSuccess(OpenData data) {
                // 登录完成，查询游戏状态
                realNameManager.query(data);
            }

            @Override
            public void onLoginCancel() {
                initListener.onLoginCancel();
            }

            @Override
            public void onShowPrivacy() {
                initListener.onShowPrivacy();
            }

            @Override
            public void onShowTerms() {
                initListener.onShowTerms();
            }
        });
        delDialog = new DelDialog(activity, platformInfo);
        shareDialog = new ShareDialog(activity, shareManager);
        // The pay helper receives the game's listener, so payment results reach the game without
        // passing through this class.
        payManager = new PayManagerImpl(activity, properties, remoteParams, initListener);

        // init
        try {
            // The database and preference store are set up last. If either throws, the game gets
            // onInit(false) with the exception message, and the success report below is skipped.
            DbHelper.me().initDB(activity);
            SpHelper.me().init(activity);
        } catch (Exception e) {
            initListener.onInit(false, e.getMessage());
            return;
        }

        // success
        initListener.onInit(true, "success");
    }

    /**
     * Delegates directly and does not depend on init having run.
     */
    @Override
    public boolean pullingUpdate(Activity activity, PlatformInfo platformInfo, Update update) {
        return updateManager.pulling(activity, platformInfo, update);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the social helper and then to the share helper, and only after
        // init has set activity.
        if (activity != null) {
            socialManager.onActivityResult(activity, requestCode, resultCode, data);
            shareManager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The social helper and login dialog are torn down only if init created their context.
        // Hiding the float ball and destroying the real-name helper run unconditionally.
        if (activity != null) {
            socialManager.onDestroy(activity);
        }
        if (mainlandLogin != null) {
            mainlandLogin.onDestroy(activity);
        }

        // hide float
        floatBallManager.hide();

        // real name destroy
        realNameManager.onDestroy();

        // destroy
        if (payManager != null) {
            payManager.onDestroy();
        }
    }

    @Override
    public void login() {
        if (mainlandLogin == null) {
            Log.e(MainlandSdkImpl.class.getName(), "not init,cannot login");
            return;
        }
        // A persisted session skips the dialog and goes straight to the real-name query. With no
        // saved session, the login dialog opens.
        OpenData openData = SpHelper.me().get();
        if (openData != null) {
            realNameManager.query(openData);
        } else {
            mainlandLogin.login(activity, true);
        }
    }

    @Override
    public void delete() {
        // Deletion needs a logged-in session, because the second deletion step sends the open id
        // and token.
        if (LoginDataHelper.me().isLogin()) {
            delDialog.show();
        } else {
            Toast.makeText(activity, ResKit.getRString("login_please"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void pay(OrderPay order) {
        // Returns silently before init, with no message to the player.
        if (payManager == null) {
            return;
        }

        if (LoginDataHelper.me().isLogin()) {
            OpenData openData = LoginDataHelper.me().getLoginData();
            long openId = openData.getOpenId();
            String openToken = openData.getOpenToken();
            payManager.pay(openId, openToken, order);
        } else {
            Toast.makeText(activity, ResKit.getRString("login_please"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void logout() {
        // Clears the in-memory session and then the persisted one. The social logout runs only
        // once init has set activity.
        LoginDataHelper.me().logout();
        SpHelper.me().clear();
        if (activity != null) {
            socialManager.logout(activity);
        }
        realNameManager.logout();
        floatBallManager.hide();
    }

    @Override
    public boolean shareAvailable() {
        return shareManager.available();
    }

    @Override
    public List<String> shareMethods() {
        return shareManager.availableMethods();
    }

    @Override
    public void share(String method, String title, String text, String imagePath, String targetUrl) {
        // "panel" is matched case-insensitively and opens the share picker dialog. Any other value
        // is passed through as the share method name.
        if ("panel".equalsIgnoreCase(method)) {
            if (shareDialog != null) {
                shareDialog.show(title, text, imagePath, targetUrl);
            }
        } else {
            shareManager.share(activity, method, title, text, imagePath, targetUrl);
        }
    }

    @Override
    public void qrLogin() {
        // The scanner is launched with the current open id and token. Without a session, the
        // player is told the login has expired.
        if (LoginDataHelper.me().isLogin()) {
            OpenData openData = LoginDataHelper.me().getLoginData();
            long openId = openData.getOpenId();
            String openToken = openData.getOpenToken();
            QrcodeScanActivity.launch(activity, openId, openToken);
        } else {
            Toast.makeText(activity, R.string.login_expired, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean qrLoginAvailable() {
        // Both conditions must hold: a current session and an available QR social type.
        return LoginDataHelper.me().isLogin() && socialManager.available(SocialManager.TYPE_QR);
    }

    @Override
    public void tencentCustomer(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("https://kf.qq.com")) {
            tencentCustomer.customer(url);
        } else {
            Toast.makeText(activity, "客服参数必须以https://kf.qq.com开头，并带入scene_id", Toast.LENGTH_LONG).show();
        }
    }
}
