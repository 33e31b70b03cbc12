/*
 * Builds its layout in code, so it needs no layout resource: a vertical, centred LinearLayout
 * holding a ProgressBar and a hidden TextView. setMessage fills and reveals the text.
 */
package com.sdk.platform.model.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdk.platform.common.DisplayKit;

/**
 * A spinner with an optional message, shown while a request runs. Back does not close it.
 */
public class LoadingDialog extends BaseDialog {

    private final TextView textView;

    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        // 20 dp of padding around the content, converted to pixels; the message gets half of it,
        // 10 dp, above so it does not touch the spinner.
        int padding = DisplayKit.dip2px(20);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, padding / 2, 0, 0);
        // Hidden until setMessage is called with text, so a new dialog shows the spinner alone.
        textView.setVisibility(View.GONE);
        layout.addView(textView);
        setContentView(layout);
    }

    /**
     * An empty message shows the spinner alone.
     */
    public void setMessage(String message) {
        textView.setText(message);
        textView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
