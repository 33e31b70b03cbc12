/*
 * Form for username-and-password login, with two fixed-length fields, a privacy checkbox and a
 * next button. Next first checks both lengths. If the privacy box is unchecked it shows the
 * privacy dialog, which receives this view as its callback target; otherwise it calls
 * onConfirmClick directly. onConfirmClick sends the current field text through
 * NetAccount.customLogin, then either reports success to the OnViewListener or toasts the server
 * message. Header back and close, and the privacy and terms requests, are forwarded to that same
 * listener.
 */
package com.sdk.mainland.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sdk.mainland.dialog.PrivacyDialog;
import com.sdk.mainland.listener.OnConfirmListener;
import com.sdk.mainland.listener.OnPrivacyListener;
import com.sdk.mainland.model.network.NetAccount;
import com.sdk.mainland.view.listener.OnViewListener;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.helper.HeaderLayoutHelper;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

@SuppressLint("ViewConstructor")
public class LoginCustomView extends FrameLayout implements OnPrivacyListener, OnConfirmListener, LoginListener {

    /**
     * Receives every outcome of this view: navigation, privacy and terms requests, and login
     * success.
     */
    private final OnViewListener listener;
    private final EditText editTextCustom, editTextPasswd;
    private final PrivacyDialog privacyDialog;
    private final CheckBox privacyCheckBox;
    /**
     * Required exact lengths: 12 characters for the username and 8 for the password. The watchers
     * hide the keyboard at these lengths, and next rejects any other length.
     */
    private static final int LENGTH_CUSTOM = 12;
    private static final int LENGTH_PASSWD = 8;

    public LoginCustomView(Activity activity, boolean canBack, OnViewListener listener) {
        super(activity);
        this.listener = listener;
        // The dialog is built once per view and reused on every next press. This view is passed to
        // it as its callback target.
        this.privacyDialog = new PrivacyDialog(activity, this);
        View view =
                LayoutInflater.from(activity).inflate(R.layout.official_dialog_login_custom, this);

        HeaderLayoutHelper headerLayoutHelper = new HeaderLayoutHelper(view);
        View.OnClickListener onShowTermsListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkPlatform.api().showTerms("MAIN_PANEL");
            }
        };
        findViewById(R.id.btn_privacy).setOnClickListener(onShowTermsListener);
        // The same terms handler is wired to the panel's btn_privacy and to the dialog's, so both
        // call showTerms with "MAIN_PANEL".
        privacyDialog.rootView().findViewById(R.id.btn_privacy).setOnClickListener(onShowTermsListener);

        editTextCustom = findViewById(R.id.edit_username);
        editTextPasswd = findViewById(R.id.edit_passwd);
        privacyCheckBox = findViewById(R.id.checkbox_privacy);
        editTextCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard when exactly 12 characters are present. Typing past 12 is not
                // blocked here and does not trigger it again.
                if (s.length() == LENGTH_CUSTOM) {
                    InputMethodManager imm = (InputMethodManager) editTextCustom.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextCustom.getWindowToken(), 0);
                }
            }
        });
        editTextPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password field, triggered at exactly 8 characters.
                if (s.length() == LENGTH_PASSWD) {
                    InputMethodManager imm = (InputMethodManager) editTextCustom.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextCustom.getWindowToken(), 0);
                }
            }
        });

        // The back button gets a listener only when canBack is true; close is always wired.
        if (canBack) {
            headerLayoutHelper.setOnBackClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTitleBack();
                }
            });
        }
        headerLayoutHelper.setOnCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClose();
            }
        });
        findViewById(R.id.next_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final String customString = editTextCustom.getText().toString();
                final String passwdString = editTextPasswd.getText().toString();
                // The username is checked first, so when both fields are wrong only its error is
                // shown. For example, "abc" gives login_custom_username_format_error. Only length
                // is checked, not content.
                if (TextUtils.isEmpty(customString) || customString.length() != LENGTH_CUSTOM) {
                    Toast.makeText(editTextCustom.getContext(), R.string.login_custom_username_format_error, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passwdString) || passwdString.length() != LENGTH_PASSWD) {
                    Toast.makeText(editTextCustom.getContext(), R.string.login_custom_passwd_format_error, Toast.LENGTH_SHORT).show();
                } else {
                    // With the box unchecked, the dialog is shown instead of logging in. With it
                    // checked, onConfirmClick(null) runs at once, and this class never reads that
                    // argument.
                    if (!privacyCheckBox.isChecked()) {
                        privacyDialog.show();
                    } else {
                        onConfirmClick(null);
                    }
                }
            }
        });
    }

    @Override
    public void onPrivacyClick() {
        listener.onShowPrivacy();
    }

    @Override
    public void onTermsClick() {
        listener.onShowTerms();
    }

    /**
     * Reads the fields again when it is called, not when they were validated. If the text is
     * edited while the dialog is open, the edited text is what gets sent, without the length
     * check.
     */
    @Override
    public void onConfirmClick(String type) {
        NetAccount.customLogin(editTextCustom.getText().toString(), editTextPasswd.getText().toString(), new OkResultListener<OpenData, Object>() {
            @Override
            public void onResult(OKR<OpenData, Object> okr) {
                // On failure, only a non-empty message is toasted. An error without a message
                // gives the user no feedback.
                if (okr.ok()) {
                    OpenData openData = okr.getData();
                    listener.onLoginSuccess(openData);
                } else {
                    final String msg = okr.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * LoginListener callback that forwards the OpenData to the view listener as a login success.
     */
    @Override
    public void onSuccess(OpenData openData) {
        listener.onLoginSuccess(openData);
    }
}
