/*
 * Collects a name and an 18-character ID number and submits them, with the login's open id and
 * token, through NetAccount.identityCard, with this dialog as the result listener. toRealName has
 * to be called first to set the prompt text and the OpenData that the submit and the completion
 * callback use. On success the dialog closes and passes that OpenData to OnRealNameCallback. On
 * failure it stays open and toasts the server message. Show, close, success and failure each send
 * an eventClient record.
 */
package com.sdk.mainland.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sdk.mainland.manager.callback.OnRealNameCallback;
import com.sdk.mainland.model.network.NetAccount;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.helper.HeaderLayoutHelper;
import com.sdk.official.mainland.R;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.ui.BaseDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

public class RealNameDialog extends BaseDialog implements OkResultListener<Object, Object> {

    /**
     * Expected ID number length: reaching it hides the keyboard, and any other length blocks
     * submission.
     */
    private static final int LENGTH_ID_CARD = 18;

    private final EditText editIdName;
    private final EditText editIdCard;
    private final TextView textView;
    @NonNull
    private final OnRealNameCallback callback;

    /**
     * Set only by toRealName; read when submitting and when reporting completion.
     */
    private OpenData openData;

    public RealNameDialog(@NonNull Activity activity,
                          @NonNull OnRealNameCallback callback) {
        super(activity);

        this.callback = callback;

        setContentView(R.layout.official_dialog_real_name);

        HeaderLayoutHelper layoutHelper = new HeaderLayoutHelper(findViewById(R.id.root));
        layoutHelper.setTitle(R.string.login_id_card);
        layoutHelper.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is recorded before dismissing, and then the caller is told the
                // check was cancelled.
                FuncManager manager = PlatformHolder.getFuncManager();
                manager.eventClient("sdk_login_realname_close", "");

                dismiss();
                if (callback != null) {
                    callback.onRealNameCancel();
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
                // Runs after every edit. The keyboard hides once the text is exactly 18
                // characters, for example right after the 18th character is typed, and stays up at
                // any other length.
                if (s.length() == LENGTH_ID_CARD) {
                    Context context = editIdCard.getContext();
                    InputMethodManager service = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    service.hideSoftInputFromWindow(editIdCard.getWindowToken(), 0);
                }
            }
        });
        editIdCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key on hardware keyboards. Returning true consumes the
                // action, so the default editor handling does not run.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    Context context = editIdCard.getContext();
                    InputMethodManager service = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    service.hideSoftInputFromWindow(editIdCard.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        textView = findViewById(R.id.text_view);

        Button button = findViewById(R.id.confirm_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editIdName.getText().toString();
                String id = editIdCard.getText().toString();

                // Checks run in order and stop at the first failure: empty name, empty ID, then
                // wrong length, with the last two sharing one message. A 17-character ID reaches
                // the third branch and is not sent.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(v.getContext(), R.string.login_id_card_name_format_error, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(id)) {
                    Toast.makeText(v.getContext(), R.string.login_id_card_num_format_error, Toast.LENGTH_SHORT).show();
                } else if (id.length() != LENGTH_ID_CARD) {
                    Toast.makeText(v.getContext(), R.string.login_id_card_num_format_error, Toast.LENGTH_SHORT).show();
                } else {
                    NetAccount.identityCard(openData.getOpenId(), openData.getOpenToken(), name, id, RealNameDialog.this);
                }
            }
        });

    }

    public void toRealName(@NonNull OpenData openData, String title) {
        textView.setText(title);
        this.openData = openData;
    }

    @Override
    public void onResult(OKR<Object, Object> okr) {
        // Only a successful result closes the dialog, and the success event is sent after the
        // callback has run.
        if (okr.ok()) {
            dismiss();
            callback.onRealNameComplete(openData);
            FuncManager manager = PlatformHolder.getFuncManager();
            manager.eventClient("sdk_login_realname_success", "");
        } else {
            // The server message is shown unchanged and also sent as the failure event's detail,
            // and the fields stay filled so the user can correct them and retry.
            Toast.makeText(getContext(), okr.getMsg(), Toast.LENGTH_SHORT).show();
            FuncManager manager = PlatformHolder.getFuncManager();
            manager.eventClient("sdk_login_realname_fail", okr.getMsg());
        }
    }

    @Override
    public void show() {
        super.show();

        // Fields are cleared after super.show on every show, so a reused dialog starts empty.
        editIdName.setText("");
        editIdCard.setText("");

        FuncManager manager = PlatformHolder.getFuncManager();
        manager.eventClient("sdk_login_realname_show", "");
    }
}
