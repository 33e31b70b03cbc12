/*
 * Full-screen, non-cancelable banner that shows a message formatted with a name, plus a switch
 * button. When shown, it schedules a main-thread callback two seconds later that calls
 * listener.onOk() and dismisses. Tapping switch calls onSwitch() and dismisses instead. Dismissing
 * detaches the window, which removes the pending callback, so onOk cannot fire after a switch or
 * once the dialog is gone.
 */
package com.sdk.official.base.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.official.base.R;
import com.sdk.platform.model.ui.BaseDialog;

public class BannerDialog extends BaseDialog {

    private final Handler handler;
    private final BannerListener listener;
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listener.onOk();
            dismiss();
        }
    };

    public BannerDialog(Activity activity, String name, BannerListener listener) {
        super(activity, DialogType.translucent_full_screen);
        this.listener = listener;
        setContentView(R.layout.official_dialog_banner);

        TextView textTitle = findViewById(R.id.text_title);
        Button btnSwitch = findViewById(R.id.btn_switch);

        textTitle.setText(String.format(
                activity.getString(R.string.login_banner_msg), name));

        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwitch();
                dismiss();
            }
        });
        // Bound to the main looper so the auto-confirm runs on the UI thread whichever thread
        // built the dialog.
        this.handler = new Handler(Looper.getMainLooper());
        this.setCancelable(false);
    }

    @Override
    public void show() {
        // Confirms automatically after two seconds unless the user switches
        handler.postDelayed(runnable, 2000);
        super.show();
    }

    /**
     * The empty body makes back do nothing, matching setCancelable(false).
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(runnable);
    }

    public interface BannerListener {
        void onOk();

        void onSwitch();
    }
}
