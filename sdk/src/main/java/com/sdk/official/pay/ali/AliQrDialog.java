/*
 * Full-screen dialog that shows a QR code received as a Base64 image string, with a title-bar back
 * button that closes it.
 */
package com.sdk.official.pay.ali;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.PlatformLog;

public class AliQrDialog extends Dialog {
    private final ImageView imageQr;

    public AliQrDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        setContentView(R.layout.official_dialog_wx_ali);

        imageQr = findViewById(R.id.image_qr);
        // 返回按钮
        findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed cancels the dialog; once it is not showing, AliQrPay stops
                // querying order status.
                onBackPressed();
            }
        });
    }

    public void setData(String base64Qr) {
        PlatformLog.d("AliQr:" + base64Qr);
        try {
            // Malformed Base64 throws and is caught, keeping the old image; bytes that are not an
            // image make decodeByteArray return null, which clears it.
            byte[] bytes = Base64.decode(base64Qr, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imageQr.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the window being changed is the one now on screen.
        DisplayKit.hideNavigation(this.getWindow());
    }
}
