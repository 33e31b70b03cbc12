package com.sdk.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.platform.R;
import com.sdk.platform.common.DisplayKit;

/**
 * A vertical panel whose first row is a title bar: a back button on the left, the title in the
 * middle and a close button on the right. Each button shows once its listener is set. Views added
 * later go below the bar.
 */
public class TitleLayout extends LinearLayout {

    private final TextView textView;
    private final ImageButton backButton;
    private final ImageButton closeButton;

    public TitleLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // a panel of its own, wide enough for two buttons under a short message
        setBackgroundResource(R.drawable.platform_shape_background);
        setMinimumWidth(DisplayKit.dip2px(280));
        final int size = DisplayKit.dip2px(44);

        FrameLayout titleBar = new FrameLayout(context);
        titleBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size));

        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size);
        textParams.leftMargin = size;
        textParams.rightMargin = size;
        textView.setLayoutParams(textParams);
        titleBar.addView(textView);

        backButton = button(context, R.drawable.ic_platform_back, size, Gravity.START | Gravity.CENTER_VERTICAL);
        titleBar.addView(backButton);
        closeButton = button(context, R.drawable.ic_platform_close, size, Gravity.END | Gravity.CENTER_VERTICAL);
        titleBar.addView(closeButton);

        addView(titleBar);
    }

    private static ImageButton button(Context context, int icon, int size, int gravity) {
        ImageButton button = new ImageButton(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = gravity;
        button.setLayoutParams(params);
        button.setBackground(null);
        button.setImageResource(icon);
        button.setVisibility(GONE);
        return button;
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setBackListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
        backButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        closeButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * Extra space outside the back (left) and close (right) buttons, e.g. for a display cutout.
     */
    public void setButtonPadding(int left, int right) {
        ((FrameLayout.LayoutParams) backButton.getLayoutParams()).leftMargin = left;
        ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).rightMargin = right;
        backButton.requestLayout();
        closeButton.requestLayout();
    }
}
