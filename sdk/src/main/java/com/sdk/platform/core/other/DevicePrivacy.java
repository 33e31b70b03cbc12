/*
 * Gates startup on privacy consent. initialize calls the listener at once when consent was already
 * recorded; otherwise it shows a consent dialog whose four links open terms pages through
 * SdkPlatform.api().showTerms. Agreeing stores the consent and calls the listener, while
 * disagreeing opens a retry dialog whose confirm and dismissal both return to the consent dialog
 * and whose exit button kills the game. Within initialize the listener is reached only through
 * recorded or fresh agreement. mainPanel shows the same consent dialog again for reading the
 * links, with no agree listener and nothing stored.
 */
package com.sdk.platform.core.other;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.common.Sp;
import com.sdk.platform.model.privacy.OnMainlandPrivacyListener;
import com.sdk.platform.model.privacy.OnPrivacyAgreeListener;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;
import com.sdk.platform.model.ui.MsgDialog;

/**
 * The type device privacy. </br>
 * Device privacy routine. </br>
 */
public class DevicePrivacy {

    private static boolean oversea;
    // shared data
    private static final String KEY_PRIVACY_POLICY = "PRIVACY_POLICY_SHOW";

    /**
     * The interface On device privacy listener.
     */
    public interface OnDevicePrivacyListener {

        /**
         * On agreed.
         */
        void onAgreed();
    }

    /**
     * Initialize.
     *
     * @param activity the activity
     * @param oversea  the oversea
     * @param listener the on device privacy listener
     */
    public static void initialize(final Activity activity, boolean oversea, final OnDevicePrivacyListener listener) {
        DevicePrivacy.oversea = oversea;
        // check show
        final Sp sp = new Sp(activity, "launch", Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install shows the dialog; agreement flips it to
        // false in the "launch" store.
        final boolean show = sp.getBoolean(KEY_PRIVACY_POLICY, true);
        // next
        if (!show) {
            listener.onAgreed();
            return;
        }
        // show privacy dialog
        PrivacyMainlandDialog privacyDialog = new PrivacyMainlandDialog(activity, new OnMainlandPrivacyListener() {
            @Override
            public void onTermsOfUse(PrivacyMainlandDialog dialog) {
                SdkPlatform.api().showTerms("TERMS_OF_USE");
            }

            @Override
            public void onPrivacyPolicy(PrivacyMainlandDialog dialog) {
                SdkPlatform.api().showTerms("PRIVACY_POLICY");
            }

            @Override
            public void onPrivacyChildren(PrivacyMainlandDialog dialog) {
                SdkPlatform.api().showTerms("PRIVACY_CHILDREN");
            }

            @Override
            public void onSharedList(PrivacyMainlandDialog dialog) {
                SdkPlatform.api().showTerms("SHARED_LIST");
            }
        });

        // Built before the agree listener is attached so that onDisagree can show it; the one
        // instance is reused on every disagreement.
        MsgDialog retryDialog = new MsgDialog();
        retryDialog.setMsg(ResKit.getRString("platform_first_dialog_retry"));
        retryDialog.setOk(ResKit.getRString("platform_ok"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                privacyDialog.show();
                retryDialog.dismiss();
            }
        }).setCancel(ResKit.getRString("platform_exit"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit ends the game instead of continuing without consent, and the device privacy
                // listener is not called.
                SdkPlatform.api().killGame();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {

            // Any dismissal of the retry dialog brings the consent dialog back, so closing it
            // without a choice does not bypass consent.
            @Override
            public void onDismiss(DialogInterface dialog) {
                privacyDialog.show();
            }
        });

        privacyDialog.setPrivacyAgreeListener(new OnPrivacyAgreeListener() {
            @Override
            public void onAgree() {
                // Storing false before the callback means the next initialize goes straight to
                // onAgreed without any dialog.
                sp.commitBoolean(KEY_PRIVACY_POLICY, false);
                listener.onAgreed();
            }

            @Override
            public void onDisagree() {
                retryDialog.show();
            }
        });

        privacyDialog.show();
    }

    /**
     * Main panel.
     *
     * @param activity the activity
     */
    public static void mainPanel(Activity activity) {
        // No agree listener is set and nothing is stored here, so this dialog serves only to
        // reopen the four terms links.
        PrivacyMainlandDialog privacyDialog = new PrivacyMainlandDialog(activity, new OnMainlandPrivacyListener() {
            @Override
            public void onTermsOfUse(PrivacyMainlandDialog dialog) {
                SdkPlatform.api().showTerms("TERMS_OF_USE");
            }

            @Override
            public void onPrivacyPolicy(PrivacyMainlandDialog dialog) {
                SdkPlatform.api().showTerms("PRIVACY_POLICY");
            }

            @Override
            public void onPrivacyChildren(PrivacyMainlandDialog dialog) {
                SdkPlatform.api().showTerms("PRIVACY_CHILDREN");
            }

            @Override
            public void onSharedList(PrivacyMainlandDialog dialog) {
                SdkPlatform.api().showTerms("SHARED_LIST");
            }
        });

        privacyDialog.show();
    }
}
