/*
 * Shows an update prompt built from an Update bean, with its message text and a cancel button
 * labelled exit for forced updates or next-time otherwise. Both buttons only report to the
 * OnUpdateDialogListener and the dialog never dismisses itself, so the listener decides what
 * happens next. Back reports cancel only for optional updates, and showing the dialog keeps the
 * screen on.
 */
package com.sdk.platform.model.ui;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.platform.R;
import com.sdk.platform.model.bean.launch.Update;

public class UpdateDialog extends BaseDialog {

    private final Update update;
    private final OnUpdateDialogListener listener;

    public UpdateDialog(Activity activity, Update update, OnUpdateDialogListener listener) {
        super(activity);
        this.update = update;
        this.listener = listener;

        // 加载对话框的布局文件
        setContentView(R.layout.platform_dialog_update);

        // 更新对话框按钮
        final Button confirmButton = (Button) findViewById(R.id.confirm_button);
        final Button cancelButton = (Button) findViewById(R.id.cancel_button);

        // 更新消息文字
        final TextView msgTv = (TextView) findViewById(R.id.text_msg);
        msgTv.setText(update.getUpdateMsg());

        // 取消按钮文字：强制更新时为退出
        cancelButton.setText(update.isForceUpdate() ? R.string.platform_update_exit : R.string.platform_update_next_time);

        // 按钮点击事件
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One shared listener tells the two buttons apart by view identity.
                if (v == confirmButton) {
                    listener.onUpdateDialogConfirm(UpdateDialog.this);
                } else if (v == cancelButton) {
                    listener.onUpdateDialogCancel(UpdateDialog.this);
                }
            }
        };
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never dismisses the dialog; for a forced update it does
        // nothing at all.
        if (!update.isForceUpdate()) {
            listener.onUpdateDialogCancel(this);
        }
    }

    @Override
    public void show() {
        super.show();
        // The keep-screen-on flag is added after super.show(), once the window exists, and only if
        // getWindow() is non-null.
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public interface OnUpdateDialogListener {
        // 当对话框的确定按钮被点击时调用
        void onUpdateDialogConfirm(UpdateDialog dialog);

        // 当对话框的取消按钮被点击时调用
        void onUpdateDialogCancel(UpdateDialog dialog);
    }
}
