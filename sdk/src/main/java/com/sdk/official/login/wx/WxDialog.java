/*
 * Full-screen dialog for WeChat login by scanning a QR code with another device. Each show fetches
 * signature parameters from the server and passes them to the diff-device OAuth object. That
 * object returns the QR image bytes, which are drawn into imageQr. When the scan finishes with a
 * non-empty code, the code goes to OnWxQrListener and the dialog closes. The OAuth object is
 * detached whenever the dialog's window is removed.
 */
package com.sdk.official.login.wx;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.official.login.wx.entity.WxQr;
import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.Arrays;

import org.json.JSONException;

public class WxDialog extends Dialog implements OAuthListener
{
    private static final String URL_ACCOUNT_WX_QR = "/service-open/client/account/wx-qr";

    /**
     * WxLogin implements this to post the received authorization code to its login endpoint.
     */
    public interface OnWxQrListener
    {
        void onWxQrResult(String code);
    }

    private final ImageView imageQr;
    private final IDiffDevOAuth oauth;
    private final OnWxQrListener onWxQrListener;

    public WxDialog(final Context context, final OnWxQrListener onWxQrListener)
    {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.onWxQrListener = onWxQrListener;
        setContentView(R.layout.official_dialog_wx);
        imageQr = findViewById(R.id.image_qr);
        final View backClose = findViewById(R.id.btn_title_back);
        backClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // Routes the title-bar back button through the same path as the system back key.
                onBackPressed();
            }
        });
        // One OAuth object serves every showing of this dialog.
        oauth = DiffDevOAuthFactory.getDiffDevOAuth();
    }

    @Override
    public void show()
    {
        // super.show runs first so the window exists before hideNavigation uses it; a new QR
        // request is made on every show.
        super.show();
        requestWxQr();
        DisplayKit.hideNavigation(getWindow());
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the OAuth session whenever the dialog leaves the screen, whether by dismiss, back
        // or success.
        oauth.detach();
    }

    private void requestWxQr()
    {
        PlatformHttp.me().get(URL_ACCOUNT_WX_QR, new OkHandler<WxQr, Object>()
        {
            @Override
            public WxQr onResult(final String resultJson) throws JSONException
            {
                return WxQr.parser(resultJson);
            }
        }, new OkResultListener<WxQr, Object>()
        {
            @Override
            public void onResult(final OKR<WxQr, Object> okr)
            {
                // On a server failure the message is toasted and no auth starts, so the dialog
                // stays open without a QR image.
                if (!okr.ok())
                {
                    Toast.makeText(getContext(), okr.getMsg(), Toast.LENGTH_LONG).show();
                    return;
                }
                final WxQr qr = okr.getData();
                // Uses the server-supplied app id, nonce, timestamp and SHA-1 signature with the
                // same "snsapi_userinfo" scope as the in-app login path.
                oauth.auth(qr.getWxAppId(), "snsapi_userinfo", qr.getNoncestr(),
                        qr.getTimestamp(), qr.getSha1(), WxDialog.this);
            }
        });
    }

    @Override
    public void onAuthGotQrcode(final String s, final byte[] bytes)
    {
        PlatformLog.d("onQrcodeScanned:" + s + "-" + Arrays.toString(bytes));
        // The returned bytes are decoded as an image and replace whatever the image view showed.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageQr.setImageBitmap(bitmap);
    }

    @Override
    public void onQrcodeScanned()
    {
        PlatformLog.d("onQrcodeScanned");
    }

    @Override
    public void onAuthFinish(final OAuthErrCode oAuthErrCode, final String code)
    {
        PlatformLog.d("onAuthFinish:" + oAuthErrCode + "-" + code);
        // A null or empty code only logs an error and leaves the dialog showing.
        if (!TextUtils.isEmpty(code))
        {
            onWxQrListener.onWxQrResult(code);
            // The listener gets the code before the dialog is dismissed.
            dismiss();
        }
        else
        {
            PlatformLog.e("onAuthFinish:" + oAuthErrCode + "-" + code);
        }
    }
}
