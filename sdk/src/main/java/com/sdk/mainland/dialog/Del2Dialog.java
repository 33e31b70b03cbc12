/*
 * Runs the second step of account deletion. A full-screen dialog collects a name and an
 * 18-character ID number, then sends them with the logged-in open id and token through
 * NetAccount.del. On a successful reply it switches to a final state in which confirming ends the
 * game. The dialog acts as its own network listener, so the reply arrives in onResult. The hasDel
 * flag decides what the confirm button does, and show() resets it together with both input fields
 * each time the dialog opens.
 */
package com.sdk.mainland.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.mainland.model.network.NetAccount;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.helper.LoginDataHelper;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.model.ui.BaseDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

public class Del2Dialog extends BaseDialog implements OkResultListener<Object, Object> {

    /**
     * Only the length is validated locally. A 17- or 19-character entry is rejected, while any
     * 18-character text passes. The same value also triggers hiding the keyboard.
     */
    private static final int LENGTH_ID_CARD = 18;

    /**
     * Stays false while input is being collected. A successful onResult sets it, after which the
     * confirm button ends the game instead of sending another request.
     */
    private boolean hasDel = false;

    private final ViewGroup titleView;
    private final ViewGroup mainView;
    private final ViewGroup inputView;

    private final TextView titleText;
    private final TextView textView;

    private final ImageButton closeButton;
    private final Button confirmButton;
    private final EditText editIdName;
    private final EditText editIdCard;

    /**
     * The click listener reads editIdName and editIdCard only when clicked. Assigning those fields
     * further down is therefore fine, since the constructor has finished by the time any click
     * arrives.
     */
    public Del2Dialog(Activity activity) {
        super(activity, DialogType.full_screen);
        setContentView(R.layout.official_dialog_del2);
        titleView = findViewById(R.id.view_title);
        mainView = findViewById(R.id.view_main);
        inputView = findViewById(R.id.view_input);

        titleText = findViewById(R.id.text_title);
        textView = findViewById(R.id.text);

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasDel) {
                    SdkPlatform.api().killGame();
                } else {
                    String name = editIdName.getText().toString();
                    String id = editIdCard.getText().toString();

                    // The name is checked before the ID, so at most one toast appears per click.
                    // An empty name hides any ID error.
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(v.getContext(), R.string.login_id_card_name_format_error, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(id) || id.length() != LENGTH_ID_CARD) {
                        Toast.makeText(v.getContext(), R.string.login_id_card_num_format_error, Toast.LENGTH_SHORT).show();
                    } else {
                        // The session is checked at click time rather than when the dialog opens.
                        // If the session has ended by then, the player sees a toast and no request
                        // is sent.
                        if (LoginDataHelper.me().isLogin()) {
                            // 身份证格式验证正确，发起申请
                            OpenData openData = LoginDataHelper.me().getLoginData();
                            NetAccount.del(openData.getOpenId(), openData.getOpenToken(), name, id, Del2Dialog.this);
                        } else {
                            Toast.makeText(activity, ResKit.getRString("login_please"), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        editIdName = findViewById(R.id.edit_id_name);
        editIdCard = findViewById(R.id.edit_id_card);
        editIdCard.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit and hides the keyboard only when the length is
                // exactly 18. Typing the 18th digit hides it, but pasting 19 characters does not.
                if (s.length() == LENGTH_ID_CARD) {
                    // 输入框自动隐藏键盘
                    InputMethodManager imm = (InputMethodManager) editIdCard.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editIdCard.getWindowToken(), 0);
                }
            }
        });
        editIdCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers Enter from a hardware keyboard. Returning true consumes these
                // actions, and any other action falls back to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    // 输入框自动隐藏键盘
                    InputMethodManager imm = (InputMethodManager) editIdCard.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editIdCard.getWindowToken(), 0);
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        if (window != null) {
            // Display cutout insets exist only from API 28. On older versions the layout padding
            // is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A new listener is installed on every show and replaces the previous one on the
                // same decor view.
                window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @TargetApi(Build.VERSION_CODES.P)
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if (cutout != null) {
                            // Taking the larger side gives symmetric padding. For example, a left
                            // inset of 0 and a right inset of 80 pad both sides by 80.
                            int lr = Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
                            int tb = Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom());
                            // In landscape the main content is kept clear of the cutout on all
                            // sides. In portrait only the title is pushed down by the top/bottom
                            // inset.
                            if (DisplayKit.isLandscape(getContext())) {
                                // 横屏支持刘海屏
                                titleView.setPadding(0, 0, 0, 0);
                                mainView.setPadding(lr, tb, lr, tb);
                            } else {
                                // 竖屏不支持刘海屏
                                titleView.setPadding(0, tb, 0, 0);
                                mainView.setPadding(0, 0, 0, 0);
                            }
                        }
                        return insets;
                    }
                });
            }
        }
        // Every show starts with empty fields and the input state, even if the dialog was last
        // used for a different attempt.
        editIdName.setText("");
        editIdCard.setText("");

        hasDel = false;
    }

    @Override
    public void onResult(OKR<Object, Object> okr) {
        // On success the input and close button are hidden and the dialog becomes non-cancelable.
        // From then on, the confirm button, which now ends the game, is the only way out.
        if (okr.ok()) {
            hasDel = true;
            titleText.setText(R.string.del_success_title);
            confirmButton.setText(R.string.del_success_button);
            inputView.setVisibility(View.GONE);
            textView.setText(R.string.del_success_text);
            closeButton.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            // On failure the server message is shown and hasDel stays false, so the player can
            // correct the input and confirm again.
            Toast.makeText(getActivity(), okr.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
