/*
 * Runs the first step of account deletion. A full-screen dialog shows an embedded web page and a
 * checkbox that must be ticked before the confirm button is enabled. Each show loads the
 * conditions page. The first confirm switches to the agreement page, a second checkbox text and a
 * visible terms link, and the next confirm opens a Del2Dialog created once and reused. secondCheck
 * records which step is showing, and onCheckedChanged ties the button's enabled state and label to
 * the checkbox.
 */
package com.sdk.mainland.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.ui.BaseDialog;
import com.sdk.platform.model.ui.PlatformWebView;

public class DelDialog extends BaseDialog implements PlatformWebView.OnWebViewListener, CompoundButton.OnCheckedChangeListener {

    private final Del2Dialog del2Dialog;
    /**
     * Both URLs are built once from the SDK host and the app id, so a later change to platformInfo
     * does not reach them.
     */
    private final String agreementUrl;
    private final String conditionsUrl;

    private final TextView titleText;
    private final ViewGroup titleView;
    private final ViewGroup mainView;
    private final ViewGroup containerView;
    private final PlatformWebView webView;
    private final CheckBox checkBox;
    private final TextView termsText;
    private final Button confirmButton;

    /**
     * False on the conditions page and true on the agreement page. show() resets it, so every
     * opening starts at the conditions page.
     */
    private boolean secondCheck = false;

    public DelDialog(Activity activity, PlatformInfo platformInfo) {
        super(activity, DialogType.full_screen);
        setContentView(R.layout.official_dialog_del1);
        del2Dialog = new Del2Dialog(activity);

        String urlPrefix = platformInfo.getSdkHost();
        // The app id is written in base 32 with digits 0-9 then a-v. For example, 1000 is 31*32+8,
        // which gives "v8".
        String urlSuffix = Integer.toString(platformInfo.getAppId(), 32);
        agreementUrl = urlPrefix + "/client/terms/cancellation-agreement-confirmation/" + urlSuffix;
        conditionsUrl = urlPrefix + "/client/terms/cancellation-conditions-confirmation/" + urlSuffix;

        titleText = findViewById(R.id.text_title);
        titleView = findViewById(R.id.view_title);

        ImageButton closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mainView = findViewById(R.id.view_main);
        checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(this);
        termsText = findViewById(R.id.terms_text);
        confirmButton = findViewById(R.id.confirm_button);
        containerView = findViewById(R.id.web_container);

        // webview
        webView = new PlatformWebView(getContext());
        // The web view is created in code and sized to fill the container. The container's padding
        // is therefore what keeps it clear of a cutout.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.addView(webView);
        webView.setListener(this);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms link is visible only on the agreement step.
                SdkPlatform.api().showTerms("CANCELLATION");
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press only moves to the agreement step. Unticking the checkbox fires
                // onCheckedChanged, which disables and relabels the button, so the player must
                // tick again before the second press opens the next dialog.
                if (secondCheck) {
                    del2Dialog.show();
                } else {
                    webView.loadUrl(agreementUrl);
                    checkBox.setChecked(false);
                    checkBox.setText(R.string.del_checkbox2);
                    termsText.setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(false);
                    secondCheck = true;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the web view instead of dismissing. The dialog closes when the view
        // reports onWebViewHide.
        webView.onBackPressed();
    }

    public void onDestroy() {
        webView.onDestroy();
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @TargetApi(Build.VERSION_CODES.P)
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if (cutout != null) {
                            // Taking the larger side gives equal padding. A left inset of 0 and a
                            // right inset of 80 pad both sides by 80, for both the web container
                            // and the main view.
                            int lr = Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
                            int tb = Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom());
                            if (DisplayKit.isLandscape(getContext())) {
                                // 横屏支持刘海屏
                                titleView.setPadding(0, 0, 0, 0);
                                containerView.setPadding(lr, tb, lr, tb);
                                mainView.setPadding(lr, tb, lr, tb);
                            } else {
                                // 竖屏不支持刘海屏
                                titleView.setPadding(0, tb, 0, 0);
                                containerView.setPadding(0, 0, 0, 0);
                                mainView.setPadding(0, 0, 0, 0);
                            }
                        }
                        return insets;
                    }
                });
            }
        }

        // Each opening returns to the conditions page with the checkbox cleared and the button
        // disabled.
        webView.loadUrl(conditionsUrl);
        checkBox.setChecked(false);
        checkBox.setText(R.string.del_checkbox1);
        termsText.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        secondCheck = false;
    }

    @Override
    public void onTitleLoad(String title) {
        titleText.setText(title);
    }

    @Override
    public boolean onShouldOverrideUrlLoading(String url) {
        // Every link the page tries to open is handed to the platform's own web view. Returning
        // true keeps the embedded view on the current page.
        SdkPlatform.api().webview(url, "");
        return true;
    }

    @Override
    public void onWebViewHide() {
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox alone controls the button. Ticking enables it and shows the next label, and
        // unticking disables it and restores the check label.
        confirmButton.setEnabled(isChecked);
        confirmButton.setText(isChecked ? R.string.del_next_button : R.string.del_check_button);
    }
}
