/*
 * A two-button dialog on the official_dialog_tap_review layout: both buttons close it, and only
 * the confirm button also calls the listener given to the constructor.
 */
package com.sdk.mainland.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.sdk.official.mainland.R;
import com.sdk.platform.model.ui.BaseDialog;

/**
 * TapTap 评论邀请：去评论时回调 onReviewClick，下次再说只关闭。
 */
public class ReviewDialog extends BaseDialog {

    public ReviewDialog(@NonNull Activity activity, @NonNull View.OnClickListener onReviewClick) {
        super(activity);

        setContentView(R.layout.official_dialog_tap_review);

        findViewById(R.id.confirm_button).setOnClickListener(v -> {
            dismiss();
            // Runs after dismiss and receives the confirm button as its view.
            onReviewClick.onClick(v);
        });
        findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());
    }
}
