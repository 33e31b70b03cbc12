/*
 * Runs the identity check after login and sends heartbeats for players flagged as minors. query
 * stores the open id and token and then branches on the server result. An ok result enters the
 * game, possibly after a message. CODE_ANTI opens the real-name dialog. The two cancellation codes
 * offer to undo the deletion or end the session. Failures where isApi is true report token expiry,
 * and all other failures cancel. A one-thread scheduler calls run, which sends a heartbeat only
 * while underage is set.
 */
package com.sdk.mainland.manager.impl;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.sdk.mainland.dialog.RealNameDialog;
import com.sdk.mainland.manager.RealNameManager;
import com.sdk.mainland.manager.callback.OnRealNameCallback;
import com.sdk.mainland.model.network.NetAccount;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RealNameManagerImpl implements RealNameManager, Runnable {

    private RealNameDialog realNameDialog;
    private OnRealNameCallback callback;

    /**
     * These fields are volatile because the scheduler thread reads them in run while other threads
     * write them.
     */
    private volatile boolean underage = false;
    private volatile long openId = 0L;
    private volatile String openToken;
    private final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);

    @Override
    public void init(Activity activity, OnRealNameCallback callback) {
        // Only the first init takes effect; later calls keep the first callback and dialog and do
        // not schedule a second heartbeat.
        if (this.callback == null) {
            this.callback = callback;
            this.realNameDialog = new RealNameDialog(activity, callback);
            // The first run comes after 10 seconds, and each later run starts 20 seconds after the
            // previous one ends, so runs never overlap.
            executorService.scheduleWithFixedDelay(this, 10, 20, TimeUnit.SECONDS);
        }
    }

    @Override
    public void query(final OpenData openData) {
        this.openId = openData.getOpenId();
        this.openToken = openData.getOpenToken();
        NetAccount.identityStatus(openId, openToken, null, new OkResultListener<Integer, Object>() {
            @Override
            public void onResult(OKR<Integer, Object> okr) {
                final String msg = okr.getMsg();
                if (okr.ok()) {
                    // The data is compared with 18. For example, 18 enters the game at once. 17
                    // shows the server message, enters the game when that message is clicked, and
                    // sets underage, which starts heartbeats.
                    if (okr.getData() >= 18) {
                        callback.onEnterGame(openData);
                    } else {
                        MsgDialog.show(msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.onEnterGame(openData);
                            }
                        });
                        // underage is set right after the message is shown, not on click, so
                        // heartbeats can begin before the player dismisses it.
                        underage = true;
                    }
                } else if (CODE_ANTI == okr.getCode()) {
                    realNameDialog.toRealName(openData, okr.getMsg());
                    realNameDialog.show();
                } else if (CODE_CANCELLATION_WAITING == okr.getCode()) {
                    final MsgDialog dialog = new MsgDialog();
                    // The dialog cannot be cancelled, so the player must choose one of its two
                    // buttons.
                    dialog.setCancelable(false);
                    dialog.setMsg(msg)
                            .setOk(R.string.del_cancel_login_button, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    callback.onLogout();
                                    callback.onRealNameCancel();
                                }
                            }).setCancel(R.string.del_cancel_del_button, new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // This asks the server to withdraw the deletion. On success,
                                    // the dialog closes and query runs again with the same data,
                                    // so the normal result handling follows. On failure, the
                                    // dialog stays open with a toast.
                                    NetAccount.delCancel(openId, openToken, new OkResultListener<Object, Object>() {
                                        @Override
                                        public void onResult(OKR<Object, Object> okr) {
                                            if (okr.ok()) {
                                                dialog.dismiss();
                                                query(openData);
                                            } else {
                                                Toast.makeText(v.getContext(), okr.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                    dialog.show();
                } else if (CODE_CANCELLATION_DONE == okr.getCode()) {
                    MsgDialog.show(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onLogout();
                            callback.onRealNameCancel();
                            // Logout and cancel are reported before onCancellation, which receives
                            // the open id stored by the latest query.
                            callback.onCancellation(openId);
                        }
                    });
                } else if (okr.isApi()) {
                    MsgDialog.show(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onTokenExpire();
                        }
                    });
                } else {
                    Toast.makeText(realNameDialog.getActivity(), okr.getMsg(), Toast.LENGTH_LONG).show();
                    callback.onRealNameCancel();
                }
            }
        });
    }

    @Override
    public void logout() {
        // Clearing underage stops heartbeats, but the scheduler keeps ticking and resumes them if
        // a later query flags a minor.
        this.underage = false;
    }

    @Override
    public void onDestroy() {
        this.underage = false;
        // After shutdown, no further runs occur, and init cannot reschedule them because callback
        // is already set.
        executorService.shutdown();
    }

    @Override
    public void run() {
        try {
            if (underage) {
                NetAccount.identityHeartbeat(openId, openToken, new OkResultListener<Object, Object>() {
                    @Override
                    public void onResult(OKR<Object, Object> okr) {
                        PlatformLog.d("RealName heartbeat : " + okr.getMsg());
                        // Only a failed response with isApi true stops heartbeats and shows a
                        // message whose button ends the game. Other failures only log, and the
                        // next tick tries again.
                        if (!okr.ok() && okr.isApi()) {
                            underage = false;
                            MsgDialog.show(okr.getMsg(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SdkPlatform.api().killGame();
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            PlatformLog.e("RealName heartbeat Error : " + e);
        }
    }
}
