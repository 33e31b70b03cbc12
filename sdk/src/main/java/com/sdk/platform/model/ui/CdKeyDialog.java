/*
 * Inflates platform_dialog_cd_key and wires two buttons: close dismisses, and confirm runs redeem.
 * redeem checks the typed text and hands it to NetPlatform.me().cdKey, whose OkResultListener
 * turns the answer into a toast.
 */
package com.sdk.platform.model.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sdk.platform.R;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

/**
 * CD-key redemption: the player enters a key, the platform redeems it for the current role and
 * sends the goods in game. The dialog closes on success and stays open on failure.
 */
public class CdKeyDialog extends BaseDialog {

    private final EditText codeEdit;

    public CdKeyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.platform_dialog_cd_key);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeem();
            }
        });
    }

    @Override
    public void show() {
        // Clears the previous entry so a reused dialog never shows an old code.
        codeEdit.setText("");
        super.show();
    }

    private void redeem() {
        // Trimmed so a code of only spaces counts as empty and surrounding spaces are not sent; an
        // empty code shows the placeholder text as a toast and no request is made.
        final String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), R.string.platform_cd_key_placeholder, Toast.LENGTH_SHORT).show();
            return;
        }
        NetPlatform.me().cdKey(code, new OkResultListener<String, Object>() {
            @Override
            public void onResult(OKR<String, Object> okr) {
                if (okr.ok()) {
                    Toast.makeText(getContext(), R.string.platform_cd_key_success, Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    // A failure whose message is null or empty falls back to
                    // platform_cd_key_error, so the toast is never blank.
                    String msg = okr.getMsg();
                    Toast.makeText(getContext(), TextUtils.isEmpty(msg) ? getContext().getString(R.string.platform_cd_key_error) : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
