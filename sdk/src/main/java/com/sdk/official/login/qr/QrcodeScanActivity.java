/*
 * Camera screen on a device that is already logged in. It reads a login QR code from the camera or
 * from a picked image and tells the server the code was scanned. After the user confirms in
 * QrAuthorizedDialog, it asks the server to authorize the other device. launch() passes the user's
 * openId and openToken as extras; onCreate checks them, and every request body carries them. Image
 * analysis is off while the window lacks focus and is switched back on after an invalid code or a
 * failed request, so scanning can resume. A denied camera permission leads to a dialog that opens
 * system settings or closes the screen.
 */
package com.sdk.official.login.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.util.PermissionUtils;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.util.CodeUtils;
import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * 扫码登录
 */
public class QrcodeScanActivity extends BarcodeCameraScanActivity {

    private static final String EXTRA_OPEN_ID = "openId";
    private static final String EXTRA_OPEN_TOKEN = "openToken";
    /**
     * Every accepted code must start with this prefix; anything else is rejected before any
     * request is sent.
     */
    private static final String QRCODE_STARTS_WITH = "qr-login.";
    private static final String URL_OPEN_QR_SCANNED = "/service-open/client/qrcode/scanned";
    private static final String URL_OPEN_QR_AUTHORIZE = "/service-open/client/qrcode/authorize";

    /**
     * 用户openId
     */
    private long openId = -1;

    /**
     * Filled from the intent in onCreate; a null value makes the screen finish.
     */
    private String openToken = null;

    /**
     * Created once in onCreate and reused for each scanned code; every successful scan replaces
     * its confirm listener.
     */
    private QrAuthorizedDialog authorizedDialog;

    private MsgDialog msgDialog;

    /**
     * @param activity 调用页面
     * @param openId   用户openId
     * @param openToken   用户openToken
     */
    public static void launch(Activity activity, long openId, String openToken) {
        // The two animations given here play when this activity opens.
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.qr_in, R.anim.qr_out);
        Intent intent = new Intent(activity, QrcodeScanActivity.class);
        intent.putExtra(EXTRA_OPEN_ID, openId);
        intent.putExtra(EXTRA_OPEN_TOKEN, openToken);
        ActivityCompat.startActivity(activity, intent, compat.toBundle());
        PlatformHolder.getFuncManager().eventClient("sdk_qrcode_master_call", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgDialog = new MsgDialog(this);
        // Thirty dp of side padding for the back and pick buttons, converted to pixels once and
        // captured by both inset listeners.
        final int leftRightPadding = DisplayKit.dip2px(30);
        DisplayKit.fullscreen(getWindow());
        ImageButton btnBack = findViewById(R.id.btn_header_back);
        ViewCompat.setOnApplyWindowInsetsListener(btnBack, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets realSbInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // Fixed left padding plus the top bar or cutout inset keeps the back button below
                // the status bar.
                v.setPadding(leftRightPadding, realSbInsets.top, 0, 0);
                return insets;
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered in onCreate because an activity result launcher has to be registered before
        // the activity is started.
        final ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            //返回结果为Uri
            if (uri != null) {
                //解析
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Text decoded from the picked image goes through the same check as a camera
                    // result.
                    scanQrResult(CodeUtils.parseQRCode(bitmap));
                } catch (Exception e) {
                    // Failures while opening or decoding the image are only logged; the user sees
                    // no message.
                    PlatformLog.e("ActivityResultLauncher pickMedia error ：" + e.getMessage());
                }
            }
        });
        Button btnPick = findViewById(R.id.btn_pick);
        ViewCompat.setOnApplyWindowInsetsListener(btnPick, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets realSbInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // Mirrors the back button: fixed right padding plus the bottom bar inset.
                v.setPadding(0, 0, leftRightPadding, realSbInsets.bottom);
                return insets;
            }
        });
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMedia.launch(new PickVisualMediaRequest.Builder()
                        //设置仅图片可选
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            }
        });
        //判断手机是否支持图片选择器
        btnPick.setVisibility(ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this) ? View.VISIBLE : View.GONE);

        //参数校验
        Intent intent = getIntent();
        // -1 is both the default and the rejected value, so a missing openId ends the screen, and
        // so does a missing openToken.
        openId = intent.getLongExtra(EXTRA_OPEN_ID, -1);
        openToken = intent.getStringExtra(EXTRA_OPEN_TOKEN);
        if (-1 == openId || null == openToken) {
            finish();
        }
        authorizedDialog = new QrAuthorizedDialog(this);
        PlatformHolder.getFuncManager().eventClient("sdk_qrcode_master_show", "");
    }

    @Override
    public void initCameraScan(CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        // A beep sounds when the camera decodes a code.
        cameraScan.setPlayBeep(true);
    }

    @Override
    public Analyzer<Result> createAnalyzer() {
        DecodeConfig config = new DecodeConfig();
        // Decoding is limited to QR codes within an area scaled by 0.8 with no vertical or
        // horizontal offset, instead of the full frame.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)
                .setAreaRectRatio(0.8f)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0);
        return new MultiFormatAnalyzer(config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        // Camera results take the same path as codes read from a picked image.
        scanQrResult(result.getResult().getText());
    }

    @Override
    public void requestCameraPermissionResult(String[] permissions, int[] grantResults) {
        // Camera permission result
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCamera();
        } else {
            if (null == msgDialog) {
                finish();
            } else {
                msgDialog.setMsg(R.string.qr_msg_no_camera_permissions, Gravity.CENTER).setOk(R.string.qr_setting_camera_permissions, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI opens this app's own details page in system settings,
                        // where the permission can be turned on.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }).setCancel(R.string.qr_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
            }
        }
    }

    private void scanQrResult(String qrcode) {
        // TextUtils.isEmpty also covers null, so a null decode result gets the same invalid-format
        // toast.
        if (TextUtils.isEmpty(qrcode) || !qrcode.startsWith(QRCODE_STARTS_WITH)) {
            Toast.makeText(this, R.string.qr_format_invalid, Toast.LENGTH_SHORT).show();
            // Analysis is switched back on so the camera can read another code.
            getCameraScan().setAnalyzeImage(true);
        } else {
            // This one JSON body, holding the code, openId and openToken, is sent to both the
            // scanned and the authorize endpoints.
            JSONObject object = new JSONObject();
            try {
                object.put("qrcode", qrcode);
                object.put("openId", openId);
                object.put("openToken", openToken);
            } catch (JSONException e) {
                // A failed put is only logged; the request still goes out with whatever fields
                // were already added.
                PlatformLog.e(e);
            }
            PlatformHttp.me().post(URL_OPEN_QR_SCANNED, object, new OkHandler<Object, Object>() {
                @Override
                public Object onResult(String data) throws JSONException {
                    return data;
                }
            }, new OkResultListener<Object, Object>() {
                @Override
                public void onResult(OKR<Object, Object> okr) {
                    if (okr.ok()) {
                        PlatformHolder.getFuncManager().eventClient("sdk_qrcode_master_scanned", "");
                        // Replaces the listener from any earlier scan, so confirming authorizes
                        // this code.
                        authorizedDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts the same body that the scanned request used.
                                PlatformHttp.me().post(URL_OPEN_QR_AUTHORIZE, object, new OkHandler<Object, Object>() {
                                    @Override
                                    public Object onResult(String data) throws JSONException {
                                        return data;
                                    }
                                }, new OkResultListener<Object, Object>() {
                                    @Override
                                    public void onResult(OKR<Object, Object> okr) {
                                        if (okr.ok()) {
                                            Toast.makeText(QrcodeScanActivity.this, R.string.qr_authorized_success, Toast.LENGTH_SHORT).show();
                                            PlatformHolder.getFuncManager().eventClient("sdk_qrcode_master_authorize_success", "");
                                            // A successful authorization closes the scan screen.
                                            finish();
                                        } else {
                                            String msg = okr.getMsg();
                                            Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
                                            // The server message is shown and scanning resumes;
                                            // this callback does not dismiss the confirm dialog.
                                            getCameraScan().setAnalyzeImage(true);
                                            PlatformHolder.getFuncManager().eventClient("sdk_qrcode_master_authorize_failed", msg);
                                        }
                                    }
                                });
                            }
                        });
                        authorizedDialog.show();
                    } else {
                        String msg = okr.getMsg();
                        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
                        getCameraScan().setAnalyzeImage(true);
                        PlatformHolder.getFuncManager().eventClient("sdk_qrcode_master_failed", msg);
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Analysis runs only while the window has focus, so frames are ignored while the confirm
        // dialog, the permission dialog or the photo picker covers it.
        getCameraScan().setAnalyzeImage(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before the activity is destroyed, so their windows
        // do not outlive it.
        if (null != authorizedDialog && authorizedDialog.isShowing()) {
            authorizedDialog.dismiss();
        }
        if (null != msgDialog && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
        super.onDestroy();
    }
}
