/*
 * Static display helpers: dip2px scales by the system display density, isLandscape reads the
 * context's current configuration, and the two window helpers replace the decor view's system UI
 * flags with an immersive-sticky set.
 */
package com.sdk.platform.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen helpers: dp to px, orientation, immersive windows.
 */
public class DisplayKit {

    public static int dip2px(float dp) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds half up for positive values: 10dp at density 2.75 is 27.5, plus 0.5 gives 28px.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Hides the navigation bar until the user swipes it back.
     */
    @SuppressWarnings("deprecation")
    public static void hideNavigation(Window window) {
        if (window == null) return;
        // Sets rather than adds flags, so any flags set earlier are dropped; the LAYOUT flags keep
        // content sized as if the bar were hidden, so it does not shift when the bar shows.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Hides the status bar and the navigation bar.
     */
    @SuppressWarnings("deprecation")
    public static void fullscreen(Window window) {
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
