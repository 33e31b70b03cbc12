package com.sdk.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageButton;

import com.sdk.platform.common.DisplayKit;

/**
 * An image button with a small red dot in its top corner, on the right or, after showRight(false),
 * on the left, so the dot stays on the side that is not tucked against the screen edge.
 */
public class DotImageButton extends ImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = DisplayKit.dip2px(4);
    private boolean right = true;

    public DotImageButton(Context context) {
        super(context);
        paint.setColor(Color.RED);
        setBackground(null);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void showRight(boolean right) {
        this.right = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = right ? getWidth() - radius * 2 : radius * 2;
        canvas.drawCircle(x, radius * 2, radius, paint);
    }
}
