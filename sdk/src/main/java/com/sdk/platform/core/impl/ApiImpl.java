/*
 * Implements the public SDK API by moving most calls onto the main thread and forwarding them to
 * the platform template, the function and plugin managers, or NetPlatform network requests.
 * runOnUiThread hands the current activity to an ActivityRunnable. Availability queries, event
 * reporting, shareMethods and killGame run synchronously on the caller's thread instead. The
 * login, server, role, game-start, role-update, pay and product paths refuse with a toast until
 * PlatformHolder reports the SDK initialized, so initSDK must come first. GameInfo holds the
 * server and role state written by server, gameStarted and roleUpdate, and pay and cdKeyAvailable
 * consult its login and in-game flags. Results reach the game through CallbackImpl or the
 * template, and failed server, role and product requests offer a retry dialog that reissues the
 * same call.
 */
package com.sdk.platform.core.impl;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.api.ApiInterface;
import com.sdk.platform.api.PlatformCallback;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.common.ShareKit;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.manager.AdvertisingManager;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.manager.InitManager;
import com.sdk.platform.core.manager.PayManager;
import com.sdk.platform.core.manager.PluginManager;
import com.sdk.platform.core.manager.impl.InitManagerImpl;
import com.sdk.platform.core.manager.impl.PayManagerImpl;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.core.other.PlatformHolderDelegate;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.bean.Server;
import com.sdk.platform.model.bean.Share;
import com.sdk.platform.model.bean.launch.PlatformProduct;
import com.sdk.platform.model.dialog.Dialogs;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.model.other.SyncLock;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiImpl implements ApiInterface {
    /**
     * Game-facing callback that receives login failures, server and role lists, server selection
     * and pay failures produced here.
     */
    private final CallbackImpl callback;
    /**
     * Built in the constructor and used only by initSDK.
     */
    private final InitManager initManager;
    private final GameInfo gameInfo;
    private final PlatformInfo platformInfo;
    private final PayManager payManager;
    private final FuncManager funcManager;
    private final PluginManager pluginManager;
    private final BaseTemplate template;
    /**
     * One throttle per ApiImpl instance, so it limits every pay call made through this object, not
     * just repeats of the same order.
     */
    private final SyncLock payLock = new SyncLock();

    public ApiImpl(BaseTemplate template, AdvertisingManager advertisingManager, FuncManager funcManager, PluginManager pluginManager,
                   GameInfo gameInfo, PlatformInfo platformInfo, CallbackImpl callback) {
        this.template = template;
        // The init and pay managers are created here from the shared collaborators. The other
        // managers and the info objects are stored as passed, so state changes made elsewhere on
        // them are visible here.
        this.initManager = new InitManagerImpl(template, platformInfo, gameInfo, advertisingManager, funcManager, pluginManager, callback);
        this.funcManager = funcManager;
        this.pluginManager = pluginManager;
        this.payManager = new PayManagerImpl(template, platformInfo, callback);
        this.gameInfo = gameInfo;
        this.platformInfo = platformInfo;
        this.callback = callback;
    }

    /*---------------------------------------- 生命周期 ---------------------------*/
    @Override
    public void initSDK(PlatformCallback callback) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                // The callback used here is the method parameter, which shadows the field, so init
                // results go to the caller's PlatformCallback rather than to CallbackImpl.
                initManager.initSDK(activity, callback);
            }
        });
    }


    /*---------------------------------------- 登录相关 ---------------------------*/

    @Override
    public void login() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("Login()");
                if(!PlatformHolder.isInitialized()){
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return ;
                }

                // The leading true marks this as a platform event, which lets the sdk_ prefix pass
                // the filter in eventClient.
                SdkPlatform.api().eventClient(true, "sdk_login_call_outflow", "");
                // The template may supply request fields for a pre-login server call. The server's
                // JSON reply then becomes the template's login input.
                Map<String, Object> map = template.preLogin();
                if (map != null) {
                    NetPlatform.me().loginBefore(map, new OkResultListener<JSONObject, Object>() {
                        @Override
                        public void onResult(OKR<JSONObject, Object> okr) {
                            if (okr.ok()) {
                                template.login(okr.getData());
                            } else {
                                callback.loginFailed(okr.getMsg());
                            }
                        }
                    });
                } else {
                    // A null map skips the pre-login request entirely, and the template logs in
                    // with an empty JSON object.
                    template.login(new JSONObject());
                }
            }
        });
    }

    @Override
    public void servers() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("servers()");
                if(!PlatformHolder.isInitialized()){
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return ;
                }

                SdkPlatform.api().eventClient(true, "sdk_servers_call_outflow", "");
                // On success the server list goes straight to the game callback. On failure the
                // retry dialog calls servers() again, which reposts through runOnUiThread and
                // reports the call event a second time.
                NetPlatform.me().servers(new OkResultListener<JSONArray, Object>() {
                    @Override
                    public void onResult(OKR<JSONArray, Object> okr) {
                        if (okr.ok()) {
                            callback.servers(okr.getData());
                        } else {
                            MsgDialog.retry(okr.getMsg(), true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    servers();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void server(final int serverId) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("server():" + serverId);
                if(!PlatformHolder.isInitialized()){
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return ;
                }
                SdkPlatform.api().eventClient(true, "sdk_server_call_outflow", "");
                // The global config chooses the source of the server record. Either it is fetched
                // from the backend, or it is synthesized locally from the id alone.
                if (platformInfo.getGlobal().isClientServer()) {
                    NetPlatform.me().server(serverId, new OkResultListener<Server, Object>() {
                        @Override
                        public void onResult(OKR<Server, Object> okr) {
                            if (okr.ok()) {
                                Server server = okr.getData();

                                // Saved into GameInfo before the game callback runs, so later
                                // calls see the newly selected server.
                                gameInfo.setServerId(server.getServerId());
                                gameInfo.setServerName(server.getServerName());

                                // 报游戏上报平台游戏区服选择
                                callback.server(server.toJson());
                            } else {
                                MsgDialog.retry(okr.getMsg(), false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        server(serverId);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // Local mode has no server name, so the id doubles as the name. For example,
                    // serverId 7 produces server id 7 and name "7", with an empty third field and
                    // 0 and null for the rest.
                    gameInfo.setServerId(serverId);
                    gameInfo.setServerName(String.valueOf(serverId));
                    String serverName = String.valueOf(serverId);
                    Server server = new Server(serverId, serverName, "", 0, null);

                    // 报游戏上报平台游戏区服选择
                    callback.server(server.toJson());
                }
            }
        });
    }

    @Override
    public void roles() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("roles()");
                if(!PlatformHolder.isInitialized()){
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return ;
                }
                // Same success and retry pattern as servers(), but with the role list and without
                // reporting a call event first.
                NetPlatform.me().roles(new OkResultListener<JSONArray, Object>() {
                    @Override
                    public void onResult(OKR<JSONArray, Object> okr) {
                        if (okr.ok()) {
                            callback.roles(okr.getData());
                        } else {
                            MsgDialog.retry(okr.getMsg(), true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    roles();
                                }
                            });
                        }
                    }
                });
            }
        });

    }

    /*******************************************************************************************************************
     * 1. SDK Base
     ******************************************************************************************************************/

    @Override
    public void gameStarted(final boolean newRole, final String roleId, final String roleName, final int roleLevel, final int vipLevel, final String roleCreateTime, final String roleData) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                boolean initialized = PlatformHolder.isInitialized();
                if (!initialized) {
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return;
                }

                PlatformLog.d(String.format(Locale.getDefault(), "gameStarted() newRole: %s, roleId: %s, roleName: %s, roleLevel: %d, vipLevel: %d, roleCreateTime: %s, roleData: %s", newRole, roleId, roleName, roleLevel, vipLevel, roleCreateTime, roleData));
                SdkPlatform.api().eventClient(true, "sdk_game_started_call_outflow", "");
                try {
                    // roleCreateTime arrives as a numeric string. A value that fails to parse is
                    // only logged, and the previous create time stays in GameInfo while the
                    // remaining role fields are still stored.
                    long createdAt = Long.parseLong(roleCreateTime);
                    gameInfo.setRoleCreateTime(createdAt);
                } catch (Exception e) {
                    PlatformLog.e("角色时间异常" + e.getMessage() + ":" + roleCreateTime);
                }

                gameInfo.setRoleId(roleId);
                gameInfo.setRoleName(roleName);
                gameInfo.setRoleLevel(roleLevel);
                gameInfo.setVipLevel(vipLevel);
                gameInfo.setRoleData(roleData);

                // roleCreate is dispatched before gameStarted, so on a new role listeners see the
                // creation first. Both run after GameInfo has been updated.
                if (newRole) {
                    PlatformHolderDelegate.roleCreate();
                }
                PlatformHolderDelegate.gameStarted();
            }
        });
    }

    @Override
    public void roleUpdate(final String roleName, final int roleLevel, final int vipLevel, final String roleData) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                boolean initialized = PlatformHolder.isInitialized();
                if (!initialized) {
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return;
                }

                PlatformLog.d(String.format(Locale.getDefault(), "roleUpdate() roleName: %s, roleLevel: %d, vipLevel: %d, roleData: %s", roleName, roleLevel, vipLevel, roleData));

                // Must be computed before setRoleLevel overwrites the stored level. For example,
                // stored 10 and incoming 12 fires roleUpgrade, while incoming 10 or 9 does not,
                // yet the lower level is still stored.
                boolean roleUpgrade = roleLevel > gameInfo.getRoleLevel();
                gameInfo.setRoleName(roleName);
                gameInfo.setRoleLevel(roleLevel);
                gameInfo.setVipLevel(vipLevel);
                gameInfo.setRoleData(roleData);

                if (roleUpgrade) {
                    PlatformLog.d(String.format(Locale.getDefault(), "roleUpgrade() newRoleLevel: %d", roleLevel));
                    PlatformHolderDelegate.roleUpgrade();
                }
            }
        });
    }

    @Override
    public void renewPay() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                boolean initialized = PlatformHolder.isInitialized();
                if (!initialized) {
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return;
                }

                PlatformLog.d("renewPay()");
                // Delegated entirely to the template, with no login check here, unlike pay.
                template.renewPay();
            }
        });
    }

    @Override
    public void pay(final String data) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                boolean initialized = PlatformHolder.isInitialized();
                if (!initialized) {
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return;
                }

                PlatformLog.d(String.format(Locale.getDefault(), "pay() data: %s", data));
                // The call event is reported before the login, data and throttle checks, so
                // rejected attempts are counted too.
                SdkPlatform.api().eventClient(true, "sdk_pay_call", "");

                // 需要登录相关信息
                if (!gameInfo.isLogin()) {
                    callback.payFailed("Not login yet, please login first");
                    return;
                }

                // 数据为空
                if (TextUtils.isEmpty(data)) {
                    callback.payFailed("The data of pay cannot be empty");
                    return;
                }

                // 支付操作在锁间隔内
                if (payLock.lock()) {
                    callback.payFailed(ResKit.getRString("platform_operation_frequent"));
                    return;
                }

                // Runs once the pay manager has produced an order, for both client-built and
                // server-created orders.
                PayManager.OnPayListener onPayListener = new PayManager.OnPayListener() {
                    @Override
                    public void onPay(OrderPay orderPay) {
                        // Boolean.parseBoolean treats a missing remote value as false and ignores
                        // case. So only a "true" string routes the order to midas, and anything
                        // else goes to the template.
                        boolean midas_enable = Boolean.parseBoolean((String) platformInfo.getRemoteParams().get("midas_enable"));
                        if (midas_enable) {
                            if (funcManager.midasAvailable()) {
                                funcManager.midasPay(template, orderPay);
                            } else {
                                // When midas is enabled but unavailable, the order is neither paid
                                // through the template nor reported to the pay callback; only this
                                // toast appears.
                                Toast.makeText(activity, "Not found midas plugin , please check it", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            template.pay(orderPay);
                        }
                    }
                };

                // 如果data是json数据，则本地支付
                if (data.startsWith("{") && data.endsWith("}")) {
                    payManager.clientPay(data, onPayListener);
                } else {
                    // 服务器支付
                    payManager.serverPay(data, onPayListener);
                }
            }
        });
    }


    /*******************************************************************************************************************
     * 2. SDK Common
     ******************************************************************************************************************/

    @Override
    public void products() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("products()");
                if(!PlatformHolder.isInitialized()){
                    Toast.makeText(activity, "Not initialized yet, please initialize SDK first", Toast.LENGTH_LONG).show();
                    return ;
                }
                NetPlatform.me().orderProducts(new OkResultListener<List<PlatformProduct>, Object>() {
                    @Override
                    public void onResult(OKR<List<PlatformProduct>, Object> okr) {
                        if (okr.ok()) {
                            // The product list goes to the template rather than the game callback.
                            template.products(okr.getData());
                        } else {
                            MsgDialog.retry(okr.getMsg(), false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    products();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void logout() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("logout()");
                // Clears the local session first, then lets the template and the function manager
                // log out. Runs without the initialization check.
                gameInfo.logout();
                template.logout();
                funcManager.logout();
            }
        });
    }

    @Override
    public void exitGame() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("exitGame()");
                // The template returns true when it handled the exit itself. Otherwise the SDK's
                // own exit dialog is shown.
                if (!template.exitGame()) {
                    Dialogs.me().exit();
                }
            }
        });
    }

    @Override
    public void bind() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("customerDelete()");
                template.bind();
            }
        });
    }

    @Override
    public boolean bindAvailable() {
        // Availability checks like this one run on the caller's thread without posting, so they
        // return their answer immediately.
        boolean result = template.bindAvailable();
        PlatformLog.d("bindAvailable()" + result);
        return result;
    }

    @Override
    public void del() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("del()");
                template.del();
            }
        });
    }

    @Override
    public boolean delAvailable() {
        boolean result = template.delAvailable();
        PlatformLog.d("delAvailable()" + result);
        return result;
    }

    @Override
    public void customer(final String param) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("customer()");
                template.customer(param);
            }
        });
    }

    @Override
    public boolean customerAvailable() {
        boolean result = template.customerAvailable();
        PlatformLog.d("customerAvailable()" + result);
        return result;
    }

    @Override
    public void placard() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("placard()");
                // Goes through the public availability check, so each call also logs its result.
                if (placardAvailable()) {
                    funcManager.placardList();
                } else {
                    Toast.makeText(activity, "Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean placardAvailable() {
        boolean result = funcManager.placardAvailable();
        PlatformLog.d("placardAvailable()" + result);
        return result;
    }

    @Override
    public boolean placardUpdated() {
        // Short-circuits, so funcManager.placardUpdated is never consulted while placards are
        // unavailable. In that case the result is false.
        boolean result = placardAvailable() && funcManager.placardUpdated();
        PlatformLog.d("placardUpdated()" + result);
        return result;
    }

    @Override
    public void cdKey() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("cdKey()");
                if (cdKeyAvailable()) {
                    funcManager.cdKey();
                } else {
                    Toast.makeText(activity, "Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean cdKeyAvailable() {
        // True only outside app review and while GameInfo reports the player in game.
        boolean result = !platformInfo.isAppReview() && gameInfo.isInGame();
        PlatformLog.d("cdKeyAvailable()" + result);
        return result;
    }

    @Override
    public void survey() {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("survey()");
                funcManager.surveyOpen();
            }
        });
    }

    @Override
    public boolean surveyAvailable() {
        boolean result = funcManager.surveyAvailable();
        PlatformLog.d("surveyAvailable()" + result);
        return result;
    }

    @Override
    public void share(final String method, final String json) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                SdkPlatform.api().eventClient(true, "sdk_share_call", method);
                PlatformLog.d(String.format(Locale.getDefault(), "share() method: %s, json: %s, ", method, json));
                try {
                    // getString throws when title, content or imagePath is missing. The catch
                    // below turns that into a toast, and no share happens.
                    JSONObject jsonObject = new JSONObject(json);
                    final String title = jsonObject.getString("title");
                    final String content = jsonObject.getString("content");
                    final String imagePath = jsonObject.getString("imagePath");
                    // decodeFile yields null for an unreadable path, so the getWidth call below
                    // throws and ends up in the same catch. Only the decoded image's width and
                    // height are sent to the share request.
                    final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                    NetPlatform.me().share(bitmap.getWidth(), bitmap.getHeight(), new OkResultListener<Share, Object>() {
                        @Override
                        public void onResult(OKR<Share, Object> okr) {
                            if (okr.ok()) {
                                Share shareInfo = okr.getData();
                                String qr = shareInfo == null ? null : shareInfo.getQr();
                                String url = shareInfo == null ? null : shareInfo.getUrl();
                                // Both a QR payload and a share URL are needed to stamp the QR
                                // onto the picture. If qrAppend returns an empty path, the
                                // original image is shared with the URL.
                                if (qr != null && url != null) {

                                    String newPicPath = ShareKit.qrAppend(activity, bitmap, imagePath, qr);
                                    if (TextUtils.isEmpty(newPicPath)) {
                                        template.share(method, title, content, imagePath, url);
                                    } else {
                                        template.share(method, title, content, newPicPath, url);
                                    }
                                } else {
                                    // Without QR data the decoded bitmap is no longer needed, so
                                    // it is recycled and the original file is shared with an empty
                                    // URL.
                                    bitmap.recycle();
                                    template.share(method, title, content, imagePath, "");
                                }
                            } else {
                                bitmap.recycle();
                                template.share(method, title, content, imagePath, "");
                            }
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(activity, "Share Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public String shareMethods() {
        // Joins the template's methods with commas. For example, a template returning a and b
        // yields "a,b".
        return TextUtils.join(",", template.shareMethods());
    }

    @Override
    public boolean shareAvailable() {
        boolean result = template.shareAvailable();
        PlatformLog.d("shareAvailable() " + result);
        return result;
    }

    @Override
    public void showTerms(final String type) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                PlatformLog.d("showTerms() termsType: " + type);
                funcManager.termsOpen(type);
            }
        });
    }

    @Override
    public void killGame() {
        // Runs directly on the caller's thread, without runOnUiThread.
        Activity activity = PlatformHolder.getActivity();
        Handler handler = PlatformHolder.getHandler();
        if (activity == null) {
            // With no activity there is nothing to finish, so the process exits at once.
            System.exit(0);
        }else{
            // Finishes the activity and removes its task first, then exits the process 800 ms
            // later through the holder's handler.
            activity.finishAndRemoveTask();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 800);
        }
    }

    @Override
    public void showToast(final String text) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void eventClient(boolean isPlatform, final String eventKey, final String eventValue) {
        PlatformLog.d(String.format(Locale.getDefault(), "eventClient() eventKey: %s eventValue: %s", eventKey, eventValue));
        // Events from the game are refused when the key starts with sdk_ in any case. For example,
        // isPlatform false with "SDK_pay" is only logged. Calls made inside this class pass true,
        // so their sdk_ keys go through to the function manager.
        if (!isPlatform && eventKey.toLowerCase().startsWith("sdk_")) {
            PlatformLog.d("Please do not report events starting with sdk_ , Error eventKey : " + eventKey);
            return;
        }else{
            funcManager.eventClient(eventKey, eventValue);
        }
    }

    @Override
    public void eventTripartite(final String eventKey, final String eventValue) {
        PlatformLog.d(String.format(Locale.getDefault(), "eventTripartite() eventKey: %s, eventValue: %s", eventKey, eventValue));
        // Forwarded as is to the plugin manager, with no prefix filtering and no thread switch.
        pluginManager.eventTripartite(eventKey, eventValue);
    }

    @Override
    public void logger(final String level, final String tag, final String message) {
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                funcManager.logger(level, tag, message);
            }
        });
    }

    @Override
    public void webview(final String url, final String params) {
        // Logged on the caller's thread before the open is posted, so the log entry appears even
        // when no activity is available.
        PlatformLog.d(String.format(Locale.getDefault(), "webView() url: %s, params: %s", url, params));
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                funcManager.webview(url, params);
            }
        });
    }

    @Override
    public boolean webviewAvailable(final String url) {
        boolean webView = funcManager.webviewAvailable(url);
        PlatformLog.d(String.format(Locale.getDefault(), "webViewAvailable() url: %s %b", url, webView));
        return webView;
    }

    @Override
    public void qrLogin() {
        PlatformLog.d("qrLogin()");
        runOnUiThread(new ActivityRunnable() {
            @Override
            public void run(Activity activity) {
                template.qrLogin();
            }
        });
    }

    @Override
    public boolean qrLoginAvailable() {
        boolean qrLoginAvailable = template.qrLoginAvailable();
        PlatformLog.d(String.format(Locale.getDefault(), "qrLoginAvailable() url: %b", qrLoginAvailable));
        return qrLoginAvailable;
    }

    @Override
    public String specialValue(String key) {
        PlatformLog.d(String.format(Locale.getDefault(), "specialValue() key: %s", key));
        // Answers only the key TEST, in any case, by echoing it back. For example, "test" returns
        // "test", and every other key returns an empty string.
        return "TEST".equalsIgnoreCase(key) ? key : "";
    }


    /**
     * A task run on the main thread with the current activity.
     */
    private interface ActivityRunnable {
        /**
         * runOnUiThread only invokes this with a non-null activity taken from PlatformHolder.
         */
        void run(Activity activity);
    }


    private void runOnUiThread(final ActivityRunnable runnable) {
        // Off the main thread, the task is posted to the holder's handler and re-enters this
        // method. The looper check then runs again when the post is handled.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PlatformHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(runnable);
                }
            });
        } else {
            Application application = PlatformHolder.getApplication();
            Activity activity = PlatformHolder.getActivity();
            // A null activity drops the task after toasting through the application context.
            // Nothing is queued for later, so the call is lost.
            if (activity == null) {
                Toast.makeText(application,
                        "Not initialized yet, please check activity‘lifecycle first",
                        Toast.LENGTH_LONG).show();
            } else {
                runnable.run(activity);
            }
        }
    }
}
