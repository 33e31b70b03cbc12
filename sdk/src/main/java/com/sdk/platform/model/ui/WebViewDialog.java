/*
 * Shows a full-screen dialog whose content is a title bar layout holding a web view; the close
 * button dismisses the dialog and back is handed to the web view. The web view reports its page
 * title and a request to hide through the listener callbacks, which set the title and dismiss. On
 * Android P and later, show() installs an insets listener that pads the title bar and web view
 * around a display cutout, with a different layout for each orientation. onDestroy() passes
 * teardown on to the web view.
 */
package com.sdk.platform.model.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.widget.TitleLayout;

public class WebViewDialog extends BaseDialog implements PlatformWebView.OnWebViewListener {

    private final TitleLayout titleLayout;
    private final PlatformWebView webView;

    public WebViewDialog(Activity activity) {
        super(activity, DialogType.full_screen);
        titleLayout = new TitleLayout(getContext());
        titleLayout.setTitle("");
        titleLayout.setBackgroundColor(0xffe9e9e9);
        // The title layout is the whole content view, and the web view is added into it as a child
        // of the same container.
        setContentView(titleLayout);
        titleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the title bar back button and the system back key
                // both reach the web view.
                onBackPressed();
            }
        });
        webView = new PlatformWebView(getContext());
        webView.setBackgroundColor(Color.WHITE);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleLayout.addView(webView);
        webView.setListener(this);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never dismisses the dialog directly; dismissal
        // comes from the close button or onWebViewHide.
        webView.onBackPressed();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void onDestroy() {
        webView.onDestroy();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) return;
        // DisplayCutout only exists from API 28, so older devices keep the default padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    // Takes the larger side so the padding is symmetric; for example, a left inset
                    // of 80 and a right inset of 0 pad both sides by 80.
                    int horizontalInset = Math.max(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetRight());
                    int verticalInset = Math.max(displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetBottom());
                    // Landscape pads the buttons and web view on the sides and clears the title's
                    // top padding, while portrait pads only the title bar's top and resets the
                    // rest, so each orientation undoes the other's padding.
                    if (DisplayKit.isLandscape(getContext())) {
                        titleLayout.setPadding(0, 0, 0, 0);
                        titleLayout.setButtonPadding(horizontalInset, horizontalInset);
                        webView.setPadding(horizontalInset, verticalInset, horizontalInset, verticalInset);
                    } else {
                        titleLayout.setPadding(0, verticalInset, 0, 0);
                        titleLayout.setButtonPadding(0, 0);
                        webView.setPadding(0, 0, 0, 0);
                    }
                }
                // If no cutout is reported, padding set on an earlier pass stays as it was.
                return insets;
            }
        });
    }

    @Override
    public void onTitleLoad(String title) {
        titleLayout.setTitle(title);
    }

    @Override
    public void onWebViewHide() {
        dismiss();
    }
}
