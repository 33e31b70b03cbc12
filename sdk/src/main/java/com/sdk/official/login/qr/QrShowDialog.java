/*
 * Displays a login QR code fetched from the server and polls its status until another device
 * authorizes it, then fetches the login data and hands it to the listener. show() requests a fresh
 * code. A one-thread scheduler started in the constructor calls run() every two seconds, and
 * query() sends a status request only while a code is live and the dialog is showing. The
 * currentOk flag links these steps: generate() sets it, and an expired code or an authorized
 * status clears it. A failed login either restores it or leaves it cleared, and the refresh button
 * shown after expiry calls generate() again.
 */
package com.sdk.official.login.qr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.library.hex.Hex;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.official.login.qr.data.QrcodeLogin;
import com.sdk.official.login.qr.data.QrcodeStatus;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.SysKit;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.ui.BaseDialog;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class QrShowDialog extends BaseDialog implements Runnable {

    /**
     * Response code meaning the current QR code has expired; query() and login() compare it with
     * the response code.
     */
    private static final int ERROR_CODE_QRCODE_EXPIRED = -100;
    private static final String URL_OPEN_QR_GENERATE = "/service-open/client/qrcode/generate";
    private static final String URL_OPEN_QR_STATUS = "/service-open/client/qrcode/status?uuid=";
    private static final String URL_OPEN_QR_LOGIN = "/service-open/client/qrcode/login?uuid=";
    /**
     * Static, so every instance of this dialog in the process shares it; a uuid already in the set
     * has had its scan event sent.
     */
    private static final Set<String> uuidSet = new HashSet<>();

    private static final int INTERVAL_SECONDS = 2;

    private LoginListener listener;
    private final ImageView imageView;
    private final FrameLayout layoutQrcode;
    private final Button buttonTimeout;
    private final TextView textTips;
    private String currentUuid = null;
    /**
     * True only between a successful generate() and an expiry response or an authorized status.
     * While it is false, polling does nothing.
     */
    private volatile boolean currentOk = false;
    private final FuncManager funcManager = PlatformHolder.getFuncManager();

    public QrShowDialog(Activity ctx) {
        super(ctx);
        setContentView(R.layout.official_dialog_qrcode_show);
        findViewById(R.id.close_button).setOnClickListener(v -> {
            funcManager.eventClient("sdk_qrcode_slave_close", "");
            dismiss();
        });

        TextView textApp = findViewById(R.id.text_app_name);
        textApp.setText(SysKit.appName(ctx));

        imageView = findViewById(R.id.image_qr);
        layoutQrcode = findViewById(R.id.layout_qrcode);
        buttonTimeout = findViewById(R.id.button_timeout);
        textTips = findViewById(R.id.text_tips);
        buttonTimeout.setOnClickListener(v -> generate());
        // The first poll runs two seconds after construction, and each later poll two seconds
        // after the previous run ends, whether or not the dialog is showing. query() turns the
        // idle runs into no-ops.
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(this, INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    public QrShowDialog setListener(LoginListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Three combinations are used. (false, false) hides the layout_qrcode layout and the tips.
     * (true, true) shows the layout and the tips and hides the refresh button. (true, false) shows
     * the layout with the refresh button in place of the tips.
     */
    private void showQrLayout(boolean showQrcode, boolean showTips) {
        layoutQrcode.setVisibility(showQrcode ? View.VISIBLE : View.GONE);
        textTips.setVisibility(showTips ? View.VISIBLE : View.GONE);
        buttonTimeout.setVisibility(showTips ? View.GONE : View.VISIBLE);
    }

    private void generate() {
        PlatformHttp.me().get(URL_OPEN_QR_GENERATE, new OkHandler<QrcodeLogin, Object>() {
            @Override
            public QrcodeLogin onResult(String data) throws JSONException {
                return QrcodeLogin.parser(new JSONObject(data));
            }
        }, new OkResultListener<QrcodeLogin, Object>() {
            @Override
            public void onResult(OKR<QrcodeLogin, Object> okr) {
                if (okr.ok()) {
                    try {
                        QrcodeLogin qrLogin = okr.getData();
                        // The code field carries the image bytes as hex text; they are decoded
                        // into a bitmap for the image view.
                        byte[] bytes = Hex.decodeHex(qrLogin.getCode());
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        imageView.setImageBitmap(bitmap);
                        // The uuid is written before the volatile currentOk, so a poll that reads
                        // currentOk as true also sees this code's uuid.
                        currentUuid = qrLogin.getUuid();
                        currentOk = true;
                        showQrLayout(false, false);
                        funcManager.eventClient("sdk_qrcode_slave_generate_success", "");
                    } catch (Exception e) {
                        // Any failure while decoding or showing the code closes the dialog without
                        // calling the listener.
                        dismiss();
                    }
                } else {
                    // currentOk is left untouched here, so after an expiry polling stays off until
                    // some generate succeeds.
                    funcManager.eventClient("sdk_qrcode_slave_generate_failed", okr.getMsg());
                    Toast.makeText(getActivity(), okr.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void query() {
        // After an expiry, for example, currentOk is false, and each two-second run passes through
        // without a request.
        if (currentOk && (null != currentUuid) && isShowing()) {
            PlatformHttp.me().get(URL_OPEN_QR_STATUS + currentUuid, new OkHandler<QrcodeStatus, Object>() {
                @Override
                public QrcodeStatus onResult(String data) throws JSONException {
                    // Enum valueOf needs the body to match a constant name exactly, such as
                    // scanned or authorized; any other text throws.
                    return QrcodeStatus.valueOf(data);
                }
            }, new OkResultListener<QrcodeStatus, Object>() {
                @Override
                public void onResult(OKR<QrcodeStatus, Object> okr) {
                    if (okr.ok()) {
                        try {
                            QrcodeStatus qrcodeStatus = okr.getData();
                            // Only scanned and authorized change anything; other statuses leave
                            // the screen and polling as they are. A null status makes the switch
                            // throw, and the catch closes the dialog.
                            switch (qrcodeStatus) {
                                case scanned: {
                                    showQrLayout(true, true);
                                    // 同一个uuid只上报一次扫码成功
                                    if (uuidSet.add(currentUuid)) {
                                        funcManager.eventClient("sdk_qrcode_slave_scanned", "");
                                    }
                                    break;
                                }
                                case authorized: {
                                    showQrLayout(true, true);
                                    // Polling stops while the login is asked, so it is asked once.
                                    currentOk = false;
                                    login();
                                    funcManager.eventClient("sdk_qrcode_slave_authorized", "");
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            dismiss();
                        }
                    } else {
                        // Only the expiry code stops polling. Any other error keeps currentOk
                        // true, so the next run asks again two seconds later.
                        if (ERROR_CODE_QRCODE_EXPIRED == okr.getCode()) {
                            currentOk = false;
                            showQrLayout(true, false);
                            Toast.makeText(getActivity(), okr.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        //报错后仍然继续请求，并上报埋点
                        funcManager.eventClient("sdk_qrcode_slave_timeout", okr.getMsg());
                    }
                }
            }, null);
        }
    }

    private void login() {
        // Sends currentUuid, which only generate() replaces, so it is the uuid whose authorized
        // status was just seen.
        PlatformHttp.me().get(URL_OPEN_QR_LOGIN + currentUuid, new OkHandler<OpenData, Object>() {
            @Override
            public OpenData onResult(String data) throws JSONException {
                return OpenData.parser(data);
            }
        }, new OkResultListener<OpenData, Object>() {
            @Override
            public void onResult(OKR<OpenData, Object> okr) {
                if (okr.ok()) {
                    OpenData data = okr.getData();
                    if (null != listener) {
                        listener.onSuccess(data);
                    }
                    funcManager.eventClient("sdk_qrcode_slave_login_success", "");
                    // The listener receives the login data first, and only then does the dialog
                    // close; a failed login leaves it open.
                    dismiss();
                } else {
                    // An expired code here has the same effect as in query(): polling stops and
                    // the refresh button appears. Any other error resumes polling, and the next
                    // authorized status asks again.
                    if (ERROR_CODE_QRCODE_EXPIRED == okr.getCode()) {
                        currentOk = false;
                        showQrLayout(true, false);
                    } else {
                        currentOk = true;
                    }
                    funcManager.eventClient("sdk_qrcode_slave_login_failed", okr.getMsg());
                    Toast.makeText(getActivity(), okr.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        //显示时再生成二维码，不在初始化时生成
        generate();
        funcManager.eventClient("sdk_qrcode_slave_show", "");
    }

    @Override
    public void run() {
        //轮询扫码授权结果
        try {
            query();
        } catch (Exception e) {
            // Catching here keeps the schedule alive, because a scheduled task that throws has all
            // of its later runs suppressed.
            PlatformLog.e(e);
        }
    }
}
