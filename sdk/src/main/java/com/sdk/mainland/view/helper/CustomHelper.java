/*
 * Watches one view's taps and long presses and shows the custom view through OnViewListener once
 * the hidden gesture is complete. Each tap increments counter, and the first tap also starts a
 * 5-second timer whose run() resets all state. Each long press checks counter against the current
 * stage.
 */
package com.sdk.mainland.view.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sdk.mainland.view.listener.OnViewListener;

/**
 * Hidden gesture: two taps then a long press, followed by three taps and a long press,
 * all within 5 seconds of the first tap, shows the custom view.
 */
public class CustomHelper implements View.OnClickListener, View.OnLongClickListener, Runnable {

    private final OnViewListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;
    private int counter = 0;
    private boolean check = false;

    public CustomHelper(Context context, View view, OnViewListener listener) {
        this.listener = listener;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!running) {
            running = true;
            handler.postDelayed(this, 5000);
        }
        ++counter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false lets Android deliver a click on release, so a long press that does not
        // match counts as one more tap; returning true consumes the press.
        boolean result = false;
        if (!check) {

            if (2 == counter) {
                check = true;
                result = true;
                counter = 0;
            }

        } else {

            // check stays true after the view is shown, so another three taps and a long press
            // before the timer fires shows the view again.
            if (3 == counter) {
                listener.onViewShow(OnViewListener.ViewType.CUSTOM, true);
                result = true;
                counter = 0;
            }
        }

        return result;
    }

    @Override
    public void run() {
        running = false;
        counter = 0;
        check = false;
    }
}
