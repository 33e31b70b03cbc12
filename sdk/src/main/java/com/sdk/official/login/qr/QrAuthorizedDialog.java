/*
 * Shows a full-screen confirmation screen with the host app's name and icon. The cancel button
 * only closes it, and the confirm button runs whatever listener the caller installs through
 * setOnClickListener. The constructor gives the confirm button no listener, so the owner must
 * install one before showing the dialog.
 */
package com.sdk.official.login.qr;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.SysKit;
import com.sdk.platform.model.ui.BaseDialog;

public class QrAuthorizedDialog extends BaseDialog {

    private final Button buttonConfirm;

    public QrAuthorizedDialog(Activity ctx) {
        super(ctx, DialogType.full_screen);
        setContentView(R.layout.official_dialog_qrcode_authorized);

        View cancel = findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView textApp = findViewById(R.id.text_app_name);
        textApp.setText(SysKit.appName(ctx));

        ImageView imageView = findViewById(R.id.image_icon);
        // A zero id means there is no icon resource, so the image the layout already holds is
        // kept.
        int id = SysKit.appIcon(ctx);
        if (id != 0) {
            imageView.setImageResource(id);
        }

        buttonConfirm = findViewById(R.id.confirm_button);

        View root = findViewById(R.id.root);
        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets realSbInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // Each side gets the sum of both opposite insets. For example, a 90 px top bar and
                // a 0 px bottom inset give 90 px of padding at both top and bottom.
                v.setPadding(realSbInsets.left + realSbInsets.right, realSbInsets.top + realSbInsets.bottom, realSbInsets.left + realSbInsets.right, realSbInsets.top + realSbInsets.bottom);
                return insets;
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Full-screen mode is applied once the dialog's window is attached, not in the
        // constructor.
        DisplayKit.fullscreen(getWindow());
    }

    /**
     * Returns this so the call can be chained. A later call replaces the listener set by an
     * earlier one.
     */
    public QrAuthorizedDialog setOnClickListener(View.OnClickListener l) {
        buttonConfirm.setOnClickListener(l);
        return this;
    }
}
