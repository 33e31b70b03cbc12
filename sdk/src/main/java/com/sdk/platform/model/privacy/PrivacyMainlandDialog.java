/*
 * Shows the mainland privacy notice and turns four fixed character ranges of the layout's message
 * text into orange, non-underlined links that report to an OnMainlandPrivacyListener. By default
 * only an OK button is visible, and it just closes the dialog. Calling setPrivacyAgreeListener
 * swaps that button for a confirm/cancel pair plus a warning line, and each of those buttons
 * reports agree or disagree before dismissing. Back closes the dialog only while the OK button is
 * showing.
 */
package com.sdk.platform.model.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sdk.platform.R;
import com.sdk.platform.model.ui.BaseDialog;

public class PrivacyMainlandDialog extends BaseDialog {

    private final View okButton;
    private final View buttonLayout;
    private final View warnTextView;

    public PrivacyMainlandDialog(Activity activity, OnMainlandPrivacyListener listener) {
        super(activity);

        setContentView(R.layout.platform_dialog_privacy_mainland);
        okButton = findViewById(R.id.ok_button);
        buttonLayout = findViewById(R.id.layout_button);
        warnTextView = findViewById(R.id.text_msg_warn);

        TextView msgTv = (TextView) findViewById(R.id.text_msg);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        CharSequence charText = msgTv.getText();

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the press background behind a tapped link.
        msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        msgTv.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder builder = new SpannableStringBuilder(charText);

        // span
        span(builder, 42, 6, v -> listener.onTermsOfUse(PrivacyMainlandDialog.this));
        // Offsets count characters in the layout's message string, e.g. start 48 with count 6
        // covers characters 48 to 53, so rewording that string shifts every link, and a range past
        // the text's end makes setSpan throw.
        span(builder, 48, 6, v -> listener.onPrivacyPolicy(PrivacyMainlandDialog.this));
        span(builder, 54, 8, v -> listener.onPrivacyChildren(PrivacyMainlandDialog.this));
        span(builder, 62, 13, v -> listener.onSharedList(PrivacyMainlandDialog.this));

        msgTv.setText(builder);

        // default
        buttonLayout.setVisibility(View.GONE);
        warnTextView.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In agreement mode the OK button is GONE, so back is swallowed and the user must choose
        // confirm or cancel.
        if (okButton.getVisibility() != View.GONE) {
            super.onBackPressed();
        }
    }

    private void span(SpannableStringBuilder builder,
                      int start, int count, View.OnClickListener clickListener) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                clickListener.onClick(widget);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the click and colour spans from growing over text
        // inserted at their edges.
        builder.setSpan(clickableSpan, start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.platform_color_orange)),
                start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Must be called to enter agreement mode; without it the confirm and cancel buttons stay
     * hidden and have no listeners.
     */
    public void setPrivacyAgreeListener(OnPrivacyAgreeListener listener) {
        okButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        warnTextView.setVisibility(View.VISIBLE);

        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgree();
                dismiss();
            }
        });

        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisagree();
                dismiss();
            }
        });

    }
}
