package com.sdk.mainland.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.mainland.listener.OnConfirmListener;
import com.sdk.mainland.listener.OnPrivacyListener;
import com.sdk.official.mainland.R;
import com.sdk.platform.model.ui.BaseDialog;

/**
 * Asks for the privacy consent the login page's checkbox did not give. Agree hands the stored type
 * (phone number or social type) on to the page; the 《》 links in the message open the terms and
 * the privacy policy.
 */
public class PrivacyDialog extends BaseDialog {

    private final View rootView;
    private String type;

    public <L extends OnPrivacyListener & OnConfirmListener> PrivacyDialog(@NonNull Activity activity, @NonNull L listener) {
        super(activity);

        setContentView(R.layout.official_dialog_privacy);
        rootView = getWindow().getDecorView();

        TextView msgTv = findViewById(R.id.text_msg);
        msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        msgTv.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder builder = new SpannableStringBuilder(msgTv.getText());
        // 第一个《》为用户协议，第二个为隐私政策
        int termsStart = builder.toString().indexOf('《');
        span(builder, termsStart, v -> listener.onTermsClick());
        span(builder, builder.toString().indexOf('《', termsStart + 1), v -> listener.onPrivacyClick());
        msgTv.setText(builder);

        findViewById(R.id.confirm_button).setOnClickListener(v -> {
            dismiss();
            listener.onConfirmClick(type);
        });
        findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());
    }

    /**
     * Makes the 《…》 starting at start clickable; nothing when there is none.
     */
    private void span(SpannableStringBuilder builder, int start, View.OnClickListener clickListener) {
        int end = start < 0 ? -1 : builder.toString().indexOf('》', start);
        if (end < 0) {
            return;
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.rgb(0xFF, 0x8C, 0x00));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                clickListener.onClick(widget);
            }
        }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The content view, which holds btn_privacy.
     */
    public View rootView() {
        return rootView;
    }

    /**
     * 记录确认后继续登录的方式：手机号或第三方类型
     */
    public void setType(String type) {
        this.type = type;
    }
}
