/*
 * Keeps a draggable logo in a window of its own and moves that window itself. show() builds the
 * subclass's logo and menu views once and adds the window. The touch listener drags the window and
 * snaps it to the side the logo's centre ended on, and a tap swaps the window's single child
 * between the logo and that side's menu. The fields inRight, menuOpened and added decide where
 * moves go and whether they reach the window manager. One shrink task on the main-thread handler
 * is cancelled by each touch and restarted after each drag, show or menu close; subclasses draw
 * the effects through the abstract callbacks.
 */
package com.sdk.platform.widget.ball;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sdk.platform.common.DisplayKit;

/**
 * A float ball in its own small window: a logo the player can drag, which docks to the nearer
 * side edge and shrinks there after a moment. A tap opens the side's menu (the left view when
 * docked left, the right view when docked right); a tap on its logo, or a drag, closes it.
 * With an Activity it is a window of that activity (an application dialog) and goes with it.
 */
public abstract class BaseFloatBall {

    /**
     * Idle time in milliseconds before the docked logo shrinks: 3 seconds after show, after a menu
     * close or after the end of a drag.
     */
    private static final long SHRINK_DELAY = 3000L;

    private final Context context;
    private final WindowManager windowManager;
    /**
     * One set of window parameters for the ball's whole life; moveTo writes x and y here and
     * pushes them to the window only while it is added.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout rootView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int logoSize = DisplayKit.dip2px(40);
    private final int touchSlop;
    /**
     * These three views are null until the first show() builds them.
     */
    private View logoView;
    private View leftView;
    private View rightView;
    /**
     * Whether rootView is in the window manager now; it stops show() adding the window twice and
     * dismiss() removing a window that is not there.
     */
    private boolean added;
    /**
     * Side the logo docks to, recomputed on each drag move from the logo's centre; it stays false
     * (left) until the first drag.
     */
    private boolean inRight;
    private boolean menuOpened;

    /**
     * Posted by scheduleShrink; it does nothing while a menu is open and otherwise shrinks the
     * logo toward the docked side.
     */
    private final Runnable shrink = new Runnable() {
        @Override
        public void run() {
            if (menuOpened) return;
            if (inRight) {
                shrinkRightLogoView(logoView);
            } else {
                shrinkLeftLogoView(logoView);
            }
        }
    };

    public BaseFloatBall(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.rootView = new FrameLayout(context);
        // An activity context gives an application window tied to that activity; otherwise the
        // ball is an overlay over other apps, TYPE_APPLICATION_OVERLAY from Android 8.0 and
        // TYPE_PHONE before it.
        params.type = isApplicationDialog() ? WindowManager.LayoutParams.TYPE_APPLICATION
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys stay with the app below; not touch-modal, so touches outside the
        // small window reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        // Starts at the left edge a third of the way down, e.g. y = 640 on a screen 1920 pixels
        // high.
        params.y = screen().heightPixels / 3;
        // Only a ball bound to an activity listens for destruction, so it can remove its window
        // when that activity goes.
        if (context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new DestroyCallbacks());
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * true when shown as a window of an activity, false when it floats over other apps.
     */
    public boolean isApplicationDialog() {
        return context instanceof Activity;
    }

    /**
     * Can be called again: the views are built on the first call only, and the window is added
     * only when absent, which includes after dismiss. Each call restarts the shrink timer.
     */
    public void show() {
        // The subclass view factories run here, not in the constructor, and both menus receive the
        // same drag listener as the logo.
        if (logoView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View.OnTouchListener touchListener = new DragTouchListener();
            logoView = getLogoView(inflater);
            logoView.setLayoutParams(new FrameLayout.LayoutParams(logoSize, logoSize));
            logoView.setOnTouchListener(touchListener);
            leftView = getLeftView(inflater, touchListener);
            rightView = getRightView(inflater, touchListener);
            setContent(logoView);
        }
        if (!added) {
            windowManager.addView(rootView, params);
            added = true;
        }
        rootView.setVisibility(View.VISIBLE);
        scheduleShrink();
    }

    /**
     * Keeps the window added but gone, and cancels a pending shrink so it cannot fire while
     * hidden.
     */
    public void hide() {
        handler.removeCallbacks(shrink);
        rootView.setVisibility(View.GONE);
    }

    /**
     * Removes the window but keeps the views, so a later show() adds the same ball back.
     */
    public void dismiss() {
        handler.removeCallbacks(shrink);
        if (added) {
            windowManager.removeView(rootView);
            added = false;
        }
    }

    /**
     * Back to the logo at the docked edge.
     */
    public void closeMenu() {
        if (!menuOpened) return;
        menuOpened = false;
        setContent(logoView);
        // Puts the window back at the docked edge: on the right, x is the screen width minus the
        // logo size, e.g. 1080 - 80 = 1000; on the left, x is 0.
        moveTo(inRight ? screen().widthPixels - logoSize : 0, params.y);
        leftOrRightViewClosed(logoView);
        scheduleShrink();
    }

    /**
     * Reached only from a tap, after touch-down has already cancelled the shrink and restored the
     * logo size.
     */
    private void openMenu() {
        menuOpened = true;
        handler.removeCallbacks(shrink);
        resetLogoViewSize(logoSize, logoView);
        final View view = inRight ? rightView : leftView;
        setContent(view);
        // Measured before layout so its width is known here; a right menu sits flush at x = width
        // - menu width, e.g. 1080 - 600 = 480.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        moveTo(inRight ? screen().widthPixels - view.getMeasuredWidth() : 0, params.y);
        if (inRight) {
            rightViewOpened(logoView);
        } else {
            leftViewOpened(logoView);
        }
    }

    /**
     * The window holds exactly one child at a time: either the logo or one of the menus.
     */
    private void setContent(View view) {
        rootView.removeAllViews();
        rootView.addView(view);
    }

    private void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        if (added) {
            windowManager.updateViewLayout(rootView, params);
        }
    }

    /**
     * Removing first leaves at most one shrink pending, so repeated calls just restart the delay.
     */
    private void scheduleShrink() {
        handler.removeCallbacks(shrink);
        handler.postDelayed(shrink, SHRINK_DELAY);
    }

    private DisplayMetrics screen() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Drags the ball with the finger; a touch that does not move is a tap.
     */
    private class DragTouchListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Limits for the window's top-left corner that keep the whole logo on screen.
            final int maxX = screen().widthPixels - logoSize;
            final int maxY = screen().heightPixels - logoSize;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    // Any touch cancels a pending shrink and restores full size, so a shrunken
                    // logo can be grabbed.
                    handler.removeCallbacks(shrink);
                    resetLogoViewSize(logoSize, logoView);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    final float dx = event.getRawX() - downX;
                    final float dy = event.getRawY() - downY;
                    // Movement under the touch slop on both axes is not yet a drag, so a shaky tap
                    // still counts as a tap.
                    if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        return true;
                    }
                    if (!dragging) {
                        dragging = true;
                        // The first real move closes an open menu. closeMenu moves the window to
                        // the docked edge and schedules a shrink, so the shrink is cancelled again
                        // and the drag restarts from the new x.
                        closeMenu();
                        handler.removeCallbacks(shrink);
                        startX = params.x;
                    }
                    final int x = (int) (startX + dx);
                    // Past an edge the window is clamped, but over keeps the distance beyond it.
                    // With logoSize 80 on a 1080-wide screen, maxX is 1000, and x = 1040 gives
                    // hitEdge true, over 40 and offset 0.5; inRight is true since 1040 + 40 > 540.
                    final boolean hitEdge = x <= 0 || x >= maxX;
                    final float over = x < 0 ? -x : x > maxX ? x - maxX : 0;
                    inRight = x + logoSize / 2 > screen().widthPixels / 2;
                    moveTo(Math.max(0, Math.min(maxX, x)), (int) Math.max(0, Math.min(maxY, startY + dy)));
                    draggingLogoViewOffset(logoView, hitEdge, inRight, Math.min(1f, over / logoSize));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Without a drag, an up is a tap that toggles the menu, while a cancel changes
                    // nothing.
                    if (!dragging) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            if (menuOpened) {
                                closeMenu();
                            } else {
                                openMenu();
                            }
                        }
                        return true;
                    }
                    resetLogoViewSize(logoSize, logoView);
                    // A drag ends snapped to the side its centre was last on, at x = maxX or 0,
                    // keeping its y.
                    moveTo(inRight ? maxX : 0, params.y);
                    scheduleShrink();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Goes away with its activity.
     */
    private class DestroyCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // The callbacks see every activity of the application, so only this ball's own
            // activity counts; unregistering first stops further calls once it is gone.
            if (activity == context) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                onDestroy();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    // ------------------------------------------------- views -------------------------------------------------

    /**
     * The menu when docked left; its logo should take the touch listener.
     */
    protected abstract View getLeftView(LayoutInflater inflater, View.OnTouchListener onTouchListener);

    /**
     * The menu when docked right; its logo should take the touch listener.
     */
    protected abstract View getRightView(LayoutInflater inflater, View.OnTouchListener onTouchListener);

    /**
     * Called once, from the first show(); the base then sizes the view to a logoSize square and
     * gives it the drag listener.
     */
    protected abstract View getLogoView(LayoutInflater inflater);

    /**
     * Undo any drag or shrink effect on the logo.
     */
    protected abstract void resetLogoViewSize(int size, View logoView);

    /**
     * While dragging; offset 0..1 is how far past the edge the finger went, in logo sizes.
     */
    protected abstract void draggingLogoViewOffset(View logoView, boolean hitEdge, boolean inRight, float offset);

    /**
     * Called by the shrink task after the idle delay, when docked left with no menu open.
     */
    public abstract void shrinkLeftLogoView(View logoView);

    /**
     * Called by the shrink task after the idle delay, when docked right with no menu open.
     */
    public abstract void shrinkRightLogoView(View logoView);

    /**
     * Called after closeMenu has put the logo back and moved the window to the edge.
     */
    public abstract void leftOrRightViewClosed(View logoView);

    /**
     * Called after the left menu is shown and the window is at x = 0.
     */
    public abstract void leftViewOpened(View logoView);

    /**
     * Called after the right menu is shown and the window is flush with the right edge.
     */
    public abstract void rightViewOpened(View logoView);

    /**
     * The activity is gone.
     */
    protected void onDestroy() {
        // Default reaction to the activity's destruction; an override that skips dismiss() leaves
        // the window added.
        dismiss();
    }
}
