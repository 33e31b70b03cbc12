/*
 * Supplies BaseFloatBall with the views and animation hooks of a draggable floating ball: a bare
 * logo for the idle state and two bars, each holding a logo and a QR button. A tap on either QR
 * button calls OnFloatBallListener.onQrcode() and then closes the menu. While the ball is dragged,
 * the logo shrinks and spins with the offset. When docked, it slides half out of view and dims,
 * and closing a bar restores full opacity. getLogoView() and getRightView() fill baseButton and
 * rightLayout, which the shrink methods use later.
 */
package com.sdk.mainland.view.ball;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.widget.DotImageButton;
import com.sdk.platform.widget.ball.BaseFloatBall;

public class MainlandFloatBall extends BaseFloatBall {

    /**
     * Receives QR taps from both bars and must be non-null, because the click handlers call it
     * directly.
     */
    private final OnFloatBallListener listener;

    public MainlandFloatBall(Context context, OnFloatBallListener listener) {
        super(context);
        this.listener = listener;
    }

    private DotImageButton baseButton;
    private LinearLayout rightLayout;

    /**
     * Builds a 40dp square ImageButton with no padding and no background, so only the icon is
     * drawn and it fills the button.
     */
    private ImageButton createButton(int resId, View.OnClickListener click) {
        ImageButton button = new ImageButton(getContext());
        int size = DisplayKit.dip2px(40);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(click);
        button.setBackground(null);
        button.setImageResource(resId);
        return button;
    }

    @Override
    protected View getLeftView(LayoutInflater inflater, View.OnTouchListener onTouchListener) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setBackgroundResource(ResKit.getDrawable("platform_shape_float_bg"));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        // Padding goes on the right, after the QR button, so the logo sits flush at the bar's left
        // end.
        layout.setPadding(0, 0, DisplayKit.dip2px(10), 0);

        DotImageButton logo = new DotImageButton(inflater.getContext());
        logo.setImageResource(ResKit.getDrawable("ic_platform_float_main"));
        layout.addView(logo);

        // Only the logo gets the base class's touch listener; the QR button takes plain clicks.
        logo.setOnTouchListener(onTouchListener);

        layout.addView(createButton(ResKit.getDrawable("ic_platform_float_qr"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQrcode();
                closeMenu();
            }
        }));
        return layout;
    }

    @Override
    protected View getRightView(LayoutInflater inflater, View.OnTouchListener onTouchListener) {
        int padding = DisplayKit.dip2px(10);

        rightLayout = new LinearLayout(inflater.getContext());
        rightLayout.setBackgroundResource(ResKit.getDrawable("platform_shape_float_bg"));
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER);
        rightLayout.setPadding(padding, 0, 0, 0);

        DotImageButton logo = new DotImageButton(inflater.getContext());
        logo.setImageResource(ResKit.getDrawable("ic_platform_float_main"));
        logo.setOnTouchListener(onTouchListener);

        // The QR button is added before the logo, the reverse of getLeftView(), so the logo ends
        // up at the right end and the padding sits on the QR side.
        rightLayout.addView(createButton(ResKit.getDrawable("ic_platform_float_qr"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQrcode();
                closeMenu();
            }
        }));

        rightLayout.addView(logo);
        return rightLayout;
    }

    @Override
    protected View getLogoView(LayoutInflater inflater) {
        baseButton = new DotImageButton(inflater.getContext());
        baseButton.setImageResource(ResKit.getDrawable("ic_platform_float_main"));
        baseButton.setPadding(0, 0, 0, 0);
        return baseButton;
    }

    @Override
    protected void resetLogoViewSize(int size, View logoView) {
        // Clears any running animation and puts translation, scale and alpha back to their resting
        // values.
        logoView.clearAnimation();
        logoView.setTranslationX(0);
        logoView.setScaleX(1f);
        logoView.setScaleY(1f);
        logoView.setAlpha(1f);
    }

    @Override
    protected void draggingLogoViewOffset(View logoView, boolean hitEdge, boolean inRight, float offset) {
        // The logo shrinks only while it is against an edge with a positive offset, with scale
        // equal to 1 - offset; otherwise it is restored. Rotation follows the offset in both
        // cases, so an offset of 0.25 gives scale 0.75 and a 90 degree turn.
        if (hitEdge && offset > 0) {
            float scale = 1 - offset;
            logoView.setScaleX(scale);
            logoView.setScaleY(scale);
        } else {
            logoView.setTranslationX(0);
            logoView.setScaleX(1);
            logoView.setScaleY(1);
        }
        logoView.setRotation(360 * offset);
    }

    @Override
    public void shrinkLeftLogoView(View logoView) {
        // Shifts the logo left by half its width and dims it to 0.7 alpha; baseButton must already
        // exist from getLogoView().
        logoView.setTranslationX(-logoView.getWidth() / 2f);
        baseButton.showRight(true);
        logoView.setAlpha(0.7f);
    }

    @Override
    public void shrinkRightLogoView(View logoView) {
        logoView.setTranslationX(logoView.getWidth() / 2f);
        baseButton.showRight(false);
        logoView.setAlpha(0.7f);

        // Only the DotImageButton logo matches here, because createButton() makes plain
        // ImageButtons; rightLayout must have been built by getRightView().
        for (int i = 0; i < rightLayout.getChildCount(); i++) {
            View view = rightLayout.getChildAt(i);
            if (view instanceof DotImageButton) {
                ((DotImageButton) view).showRight(false);
            }
        }
    }

    @Override
    public void leftOrRightViewClosed(View logoView) {
        logoView.setAlpha(1f);
    }

    @Override
    public void leftViewOpened(View logoView) {

    }

    @Override
    public void rightViewOpened(View logoView) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses only when the ball is an application dialog and its context is an Activity; in
        // every other case nothing happens.
        if (isApplicationDialog() && getContext() instanceof Activity) {
            dismiss();
        }
    }
}
