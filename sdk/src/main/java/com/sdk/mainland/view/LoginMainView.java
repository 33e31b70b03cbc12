/*
 * Main login panel offering phone SMS login, one-key login and several social logins. The phone
 * entry and every social button pass the same gate. If the privacy box is unchecked, the phone
 * number or social type is handed to the privacy dialog via setType and the dialog is shown;
 * otherwise onConfirmClick runs with that value. onConfirmClick starts social login when the value
 * is in SocialManager.TYPES, and SMS-code login otherwise. The one-key button and its line appear
 * only when OneKeyManager reports available, and one-key login also starts on each attach.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sdk.mainland.dialog.PrivacyDialog;
import com.sdk.mainland.dialog.SmsCodeDialog;
import com.sdk.mainland.listener.OnConfirmListener;
import com.sdk.mainland.listener.OnPrivacyListener;
import com.sdk.mainland.manager.OneKeyManager;
import com.sdk.mainland.manager.SocialManager;
import com.sdk.mainland.view.helper.CustomHelper;
import com.sdk.mainland.view.listener.OnViewListener;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.helper.HeaderLayoutHelper;
import com.sdk.official.base.listener.LoginListener;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;

@SuppressLint("ViewConstructor")
public class LoginMainView extends FrameLayout implements OnPrivacyListener, OnConfirmListener, LoginListener {

    /**
     * Kept because the managers and SmsCodeDialog are given an Activity rather than the view's
     * context.
     */
    private final Activity activity;
    private final SocialManager socialManager;
    private final OneKeyManager oneKeyManager;
    private final OnViewListener listener;
    private final EditText editTextPhone;
    private final PrivacyDialog privacyDialog;
    private final CheckBox privacyCheckBox;
    /**
     * A phone number must be exactly 11 characters. The watcher hides the keyboard at that length,
     * and next rejects any other length.
     */
    private static final int LENGTH_PHONE = 11;

    public LoginMainView(Activity activity, boolean canBack, SocialManager socialManager, OneKeyManager oneKeyManager, OnViewListener listener) {
        super(activity);
        this.activity = activity;
        this.socialManager = socialManager;
        this.oneKeyManager = oneKeyManager;
        this.listener = listener;
        this.privacyDialog = new PrivacyDialog(activity, this);
        View view =
                LayoutInflater.from(getContext()).inflate(R.layout.official_dialog_login_main, this);

        HeaderLayoutHelper headerLayoutHelper = new HeaderLayoutHelper(view);
        View.OnClickListener onShowTermsListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkPlatform.api().showTerms("MAIN_PANEL");
            }
        };
        // The CustomHelper instance is not stored, so anything it adds must be set up by its
        // constructor on the logo view and the listener.
        new CustomHelper(activity, headerLayoutHelper.getImageLogo(), listener);
        findViewById(R.id.btn_privacy).setOnClickListener(onShowTermsListener);
        privacyDialog.rootView().findViewById(R.id.btn_privacy).setOnClickListener(onShowTermsListener);

        editTextPhone = findViewById(R.id.edit_phone);
        privacyCheckBox = findViewById(R.id.checkbox_privacy);
        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH_PHONE) {
                    InputMethodManager imm = (InputMethodManager) editTextPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextPhone.getWindowToken(), 0);
                }
            }
        });
        Button button = findViewById(R.id.this_button);
        // available() is read only during construction, so the button and line keep that
        // visibility afterwards. onAttachedToWindow checks it again on each attach.
        button.setVisibility(oneKeyManager.available() ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-key results come back to this view as its LoginListener, and onSuccess
                // forwards them.
                oneKeyManager.login(activity, LoginMainView.this);
            }
        });
        findViewById(R.id.this_line).setVisibility(oneKeyManager.available() ? View.VISIBLE : View.GONE);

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
                final String phoneString = editTextPhone.getText().toString();
                if (TextUtils.isEmpty(phoneString) || phoneString.length() != LENGTH_PHONE) {
                    Toast.makeText(editTextPhone.getContext(), R.string.login_phone_format_error, Toast.LENGTH_SHORT).show();
                } else {
                    if (!privacyCheckBox.isChecked()) {
                        // The phone number goes into the same setType slot the social buttons use.
                        // Whatever value the dialog later confirms is therefore routed by
                        // onConfirmClick's TYPES check.
                        privacyDialog.setType(phoneString);
                        privacyDialog.show();
                    } else {
                        onConfirmClick(phoneString);
                    }
                }
            }
        });
        ImageButton imageButtonWx = findViewById(R.id.wx_button);
        ImageButton imageButtonQq = findViewById(R.id.qq_button);
        ImageButton imageButtonTap = findViewById(R.id.tap_button);
        ImageButton imageButtonDy = findViewById(R.id.dy_button);
        ImageButton imageButtonQr = findViewById(R.id.qr_button);
        // Each social button carries its SocialManager type as its tag, so one shared click
        // listener can tell them apart. Types that are not available are hidden with GONE.
        imageButtonWx.setTag(SocialManager.TYPE_WX);
        imageButtonQq.setTag(SocialManager.TYPE_QQ);
        imageButtonTap.setTag(SocialManager.TYPE_TAP);
        imageButtonDy.setTag(SocialManager.TYPE_DY);
        imageButtonQr.setTag(SocialManager.TYPE_QR);
        imageButtonWx.setVisibility(socialManager.available(SocialManager.TYPE_WX) ? VISIBLE : GONE);
        imageButtonQq.setVisibility(socialManager.available(SocialManager.TYPE_QQ) ? VISIBLE : GONE);
        imageButtonTap.setVisibility(socialManager.available(SocialManager.TYPE_TAP) ? VISIBLE : GONE);
        imageButtonDy.setVisibility(socialManager.available(SocialManager.TYPE_DY) ? VISIBLE : GONE);
        imageButtonQr.setVisibility(socialManager.available(SocialManager.TYPE_QR) ? VISIBLE : GONE);
        View.OnClickListener onNextListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is cast to String, so every SocialManager type constant set above must
                // be a String.
                final String type = (String) view.getTag();
                if (privacyCheckBox.isChecked()) {
                    onConfirmClick(type);
                } else {
                    privacyDialog.setType(type);
                    privacyDialog.show();
                }
            }
        };
        imageButtonWx.setOnClickListener(onNextListener);
        imageButtonQq.setOnClickListener(onNextListener);
        imageButtonTap.setOnClickListener(onNextListener);
        imageButtonDy.setOnClickListener(onNextListener);
        imageButtonQr.setOnClickListener(onNextListener);
    }

    @Override
    public void onPrivacyClick() {
        listener.onShowPrivacy();
    }

    @Override
    public void onTermsClick() {
        listener.onShowTerms();
    }

    @Override
    public void onConfirmClick(String tag) {
        // A value found in SocialManager.TYPES starts social login with this view as the callback.
        // Anything else, such as an 11-character phone string, opens SmsCodeDialog for that value.
        if (SocialManager.TYPES.contains(tag)) {
            socialManager.login(activity, tag, this);
        } else {
            // The SMS dialog reports to the view listener directly, not through this view's
            // onSuccess.
            new SmsCodeDialog(activity, tag, listener).show();
        }
    }

    @Override
    public void onSuccess(OpenData openData) {
        listener.onLoginSuccess(openData);
    }

    /**
     * Runs on every attach, so adding the view to a window again restarts one-key login whenever
     * it is available.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (oneKeyManager.available()) {
            oneKeyManager.login(activity, this);
        }
    }

}
