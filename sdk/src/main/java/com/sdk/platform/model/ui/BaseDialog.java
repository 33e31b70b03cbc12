package com.sdk.platform.model.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.sdk.platform.R;
import com.sdk.platform.common.DisplayKit;

/**
 * Base of the SDK's dialogs: the platform_dialog theme, not closed by touches outside, shown only
 * while its activity is alive, with the navigation bar kept hidden. A DialogType makes it fill the
 * screen.
 */
public class BaseDialog extends Dialog {

    public enum DialogType {
        // 全屏
        full_screen,
        // 全屏, 透明背景
        translucent_full_screen
    }

    private final Activity activity;
    private final DialogType dialogType;

    public BaseDialog(Activity activity) {
        this(activity, null);
    }

    public BaseDialog(Activity activity, DialogType dialogType) {
        super(activity, R.style.platform_dialog);
        this.activity = activity;
        this.dialogType = dialogType;
        setCanceledOnTouchOutside(false);
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void show() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.show();
        final Window window = getWindow();
        if (window == null) return;
        if (dialogType != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (dialogType == DialogType.translucent_full_screen) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        DisplayKit.hideNavigation(window);
    }
}
