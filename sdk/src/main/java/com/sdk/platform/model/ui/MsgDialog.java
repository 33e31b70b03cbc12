/*
 * Builds a message dialog in code: a TitleLayout capped at 300 dp that holds a scrolling message
 * and a bottom row of cancel and confirm buttons, both hidden until setCancel or setOk configures
 * them. Each setter returns the dialog, so calls can be chained before show(). The static show and
 * retry helpers re-post themselves through PlatformHolder's handler when called off the main
 * looper, then build a dialog on PlatformHolder's activity. show offers an OK button that
 * dismisses the dialog and then calls an optional listener. retry offers a non-cancelable retry
 * button plus a cancel or exit button.
 */
package com.sdk.platform.model.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.platform.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.widget.TitleLayout;

public class MsgDialog extends BaseDialog {

    // 设置当前对话框的最大高度
    private final int maxHeight = DisplayKit.dip2px(300);

    // 标题布局
    private final TitleLayout titleLayout = new TitleLayout(getContext()) {
        // Field initialisers run after the BaseDialog constructor, so getContext() is already
        // valid here, and maxHeight is set before this layout is ever measured.
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST lets the layout shrink to its content but never exceed 300 dp, whatever
            // height the parent offers.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        }
    };

    private final Button confirmButton;
    private final Button cancelButton;
    private final TextView textView;

    public MsgDialog() {
        this(null);
    }

    public MsgDialog(Activity activity) {
        // A null activity falls back to PlatformHolder.getActivity(); the no-arg constructor and
        // both static helpers rely on this.
        super(null == activity ? PlatformHolder.getActivity() : activity);
        titleLayout.setTitle(ResKit.getRString("platform_information"));
        // The title layout is the content root; the scroll view and then the button row are added
        // to it below, in that order.
        setContentView(titleLayout);

        // 第 2 层：消息提示布局，可滚动
        int padding = DisplayKit.dip2px(10);
        ScrollView scrollView = new ScrollView(getContext());
        // Zero height with weight 1 asks a LinearLayout parent to give the scroll view whatever
        // height is left, so long text scrolls instead of pushing the buttons past the height cap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1.0f;
        scrollView.setLayoutParams(params);
        textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int textPadding = DisplayKit.dip2px(20);
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        scrollView.addView(textView);
        titleLayout.addView(scrollView);

        // 按钮布局
        LinearLayout bottomLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.setLayoutParams(bottomParams);
        bottomLayout.setGravity(Gravity.NO_GRAVITY);
        bottomLayout.setPadding(padding, 0, padding, padding);
        titleLayout.addView(bottomLayout);

        // OK 和 Cancel 按钮
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                0, DisplayKit.dip2px(40));
        btnParams.leftMargin = padding;
        btnParams.rightMargin = padding;
        // Both buttons share these params: width 0 with equal weight splits the row evenly when
        // both are visible, and a lone visible button fills the row.
        btnParams.weight = 1.0f;

        // 确定按钮
        confirmButton = new Button(getContext());
        confirmButton.setBackgroundResource(R.drawable.platform_selector_btn_confirm);
        confirmButton.setLayoutParams(btnParams);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirmButton.setTextColor(Color.WHITE);
        // Stays hidden until setOk supplies text and a listener.
        confirmButton.setVisibility(View.GONE);
        // Passing null removes the default press elevation animation.
        confirmButton.setStateListAnimator(null);

        // 取消按钮
        cancelButton = new Button(getContext());
        cancelButton.setBackgroundResource(R.drawable.platform_selector_btn_cancel);
        cancelButton.setLayoutParams(btnParams);
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setStateListAnimator(null);

        // 将按钮加到布局
        bottomLayout.addView(cancelButton);
        bottomLayout.addView(confirmButton);
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Callers must pass a String, because the cast is unchecked for other CharSequence types.
        titleLayout.setTitle((String) title);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
    }

    public MsgDialog setClose(View.OnClickListener closeListener) {
        titleLayout.setCloseListener(closeListener);
        return this;
    }

    public MsgDialog setMsg(int msg) {
        return setMsg(msg, -1);
    }

    public MsgDialog setMsg(int msg, int gravity) {
        textView.setText(msg);
        // -1 selects automatic alignment: a 12-character message stays centred, while a
        // 45-character one (20 or more) is left-aligned; any other value is applied as the gravity
        // directly.
        if (-1 == gravity) {
            if (textView.length() >= 20) {
                textView.setGravity(Gravity.LEFT | Gravity.START);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
        } else {
            textView.setGravity(gravity);
        }
        return this;
    }

    public MsgDialog setMsg(String msg) {
        return setMsg(msg, -1);
    }

    /**
     * Uses the same alignment rule as the resource-id overload, applied to literal text.
     */
    public MsgDialog setMsg(String msg, int gravity) {
        textView.setText(msg);
        if (-1 == gravity) {
            if (textView.length() >= 20) {
                textView.setGravity(Gravity.LEFT | Gravity.START);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
        } else {
            textView.setGravity(gravity);
        }
        return this;
    }

    /**
     * 确定按钮的显示，及点击事件
     *
     * @param ok       确定按钮的文字描述
     * @param listener 确定按钮的事件
     * @return 返回强大的 dialog，以方便继续原来的链式表达式
     */
    public MsgDialog setOk(int ok, View.OnClickListener listener) {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(ok);
        confirmButton.setOnClickListener(listener);
        return this;
    }

    /**
     * 确定按钮的显示，及点击事件
     *
     * @param ok       确定按钮的文字描述
     * @param listener 确定按钮的事件
     * @return 返回强大的 dialog，以方便继续原来的链式表达式
     */
    public MsgDialog setOk(String ok, View.OnClickListener listener) {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(ok);
        confirmButton.setOnClickListener(listener);
        return this;
    }

    /**
     * 取消按钮的显示，及点击事件
     *
     * @param cancel   取消按钮的文字描述
     * @param listener 取消按钮的事件
     * @return 返回强大的 dialog，以方便继续原来的链式表达式
     */
    public MsgDialog setCancel(int cancel, View.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(listener);
        // The same listener also runs when the dialog is cancelled, e.g. by back while cancelable,
        // with cancelButton passed as its view, so both exits share one path; a button tap does
        // not dismiss by itself.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onClick(cancelButton);
            }
        });
        return this;
    }

    /**
     * 取消按钮的显示，及点击事件
     *
     * @param cancel   取消按钮的文字描述
     * @param listener 取消按钮的事件
     * @return 返回强大的 dialog，以方便继续原来的链式表达式
     */
    public MsgDialog setCancel(String cancel, View.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(listener);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onClick(cancelButton);
            }
        });
        return this;
    }

    /**
     * 隐藏取消按钮
     *
     * @return 返回强大的 dialog，以方便继续原来的链式表达式
     */
    public MsgDialog hideCancel() {
        // Only hides the button; a cancel listener registered by setCancel still fires when the
        // dialog is cancelled.
        cancelButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * 信息提示框
     *
     * @param msg 提示信息
     */
    public static void show(String msg) {
        show(msg, null);
    }

    /**
     * 信息提示框
     *
     * @param msg              提示信息
     * @param okClickListener  确认的点击事件,可空
     */
    public static void show(String msg, View.OnClickListener okClickListener) {
        // From any thread other than the main looper's, the call re-posts itself through
        // PlatformHolder.getHandler() and returns immediately, so the dialog appears later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PlatformHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    show(msg, okClickListener);
                }
            });
            return;
        }

        MsgDialog dialog = new MsgDialog();
        // With a listener, back cannot dismiss the dialog and only OK closes it, so the listener
        // always runs. Without one, back may close it.
        dialog.setCancelable(okClickListener == null);
        dialog.setTitle(R.string.platform_information);
        dialog.setMsg(msg);
        dialog.setOk(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the optional callback runs.
                dialog.dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * 重试提示框
     *
     * @param msg              提示信息
     * @param exitGame         是否退出游戏
     * @param okClickListener  重试的点击事件
     */
    public static void retry(String msg, boolean exitGame, View.OnClickListener okClickListener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PlatformHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    retry(msg, exitGame, okClickListener);
                }
            });
            return;
        }

        MsgDialog msgDialog = new MsgDialog();
        // Not cancelable, so back never closes it and the cancel listener registered by setCancel
        // never fires from a cancel; the user must tap a button.
        msgDialog.setCancelable(false);
        msgDialog.setTitle(R.string.platform_information);
        msgDialog.setMsg(msg);
        msgDialog.setOk(R.string.platform_retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgDialog.dismiss();
                // There is no null check here, so retry needs a non-null listener.
                okClickListener.onClick(view);
            }
        });
        // 按钮文字为：退出、取消
        msgDialog.setCancel(exitGame ? R.string.platform_exit : android.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgDialog.dismiss();
                // With exitGame the second button ends the game through killGame after dismissing;
                // otherwise it only closes the dialog.
                if (exitGame) {
                    SdkPlatform.api().killGame();
                }
            }
        });
        msgDialog.show();
    }

}
