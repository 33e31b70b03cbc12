/*
 * Runs the SMS code step of phone login. Building the dialog requests a code for the phone at
 * once, and the retry button requests another after a 60-second countdown ends. When the input
 * view reports a complete code, NetAccount.smsLogin is called, and a success passes the OpenData
 * to the OnViewListener and closes the dialog. The countdown is cancelled when the dialog stops.
 */
package com.sdk.mainland.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sdk.mainland.model.network.NetAccount;
import com.sdk.mainland.view.listener.OnViewListener;
import com.sdk.mainland.view.widget.SmsCodeInputView;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.helper.HeaderLayoutHelper;
import com.sdk.official.mainland.R;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.ui.BaseDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

/**
 * 验证码输入界面
 */
public class SmsCodeDialog extends BaseDialog {

    private final String phone;
    private final CountDownTimer countDownTimer;

    public SmsCodeDialog(@NonNull Activity activity,
                         @NonNull String phone,
                         @NonNull OnViewListener listener) {
        super(activity);

        this.phone = phone;

        setContentView(R.layout.official_dialog_sms_code);

        HeaderLayoutHelper layoutHelper = new HeaderLayoutHelper(findViewById(R.id.root));
        layoutHelper.hideLogo();
        // Back only dismisses; the listener is not told of a cancel.
        layoutHelper.setOnBackClickListener(v -> dismiss());

        TextView phoneTextView = findViewById(R.id.text_phone);
        phoneTextView.setText(phone);

        Button retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(v -> requestSmsCode());

        SmsCodeInputView inputView = findViewById(R.id.sms_code_input_view);
        inputView.setOnInputListener(new SmsCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
                // 每输入一个字符串
            }

            @Override
            public void onComplete(@NonNull String content) {
                // Each completed code sends one login request, and a failure leaves the dialog
                // open for another attempt.
                NetAccount.smsLogin(phone, content, new OkResultListener<OpenData, Object>() {
                    @Override
                    public void onResult(OKR<OpenData, Object> okr) {
                        if (okr.ok()) {
                            OpenData openData = okr.getData();
                            listener.onLoginSuccess(openData);

                            dismiss();
                        } else {
                            String msg = okr.getMsg();
                            // Failure messages that are empty or begin with cancel are not
                            // toasted; every other message is shown.
                            if (!TextUtils.isEmpty(msg) && !msg.startsWith("cancel")) {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        // 验证码重新计时
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                String resendText = activity.getString(R.string.login_click_sms_again) +
                        second +
                        activity.getString(R.string.login_click_sms_unit);
                retryButton.setText(resendText);
                retryButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                retryButton.setText(R.string.login_click_sms_again);
                retryButton.setEnabled(true);
            }
        };

        // 创建时请求一次验证码
        requestSmsCode();
    }

    private void requestSmsCode() {
        FuncManager funcManager = PlatformHolder.getFuncManager();
        // The request event is recorded before the network call, and the success or failure event
        // follows in the callback.
        funcManager.eventClient("sdk_login_phone_code", "");

        NetAccount.smsMobileLogin(phone, new OkResultListener<Object, Object>() {
            @Override
            public void onResult(OKR<Object, Object> okr) {
                // The countdown starts on every response, success or failure, so retry stays
                // locked for the full period either way.
                countDownTimer.start();

                if (!okr.ok()) {
                    Toast.makeText(getContext(), okr.getMsg(), Toast.LENGTH_LONG).show();
                    funcManager.eventClient("sdk_login_phone_code_fail", okr.getMsg());
                } else {
                    funcManager.eventClient("sdk_login_phone_code_success", "");
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancelling here stops the ticks from updating the button once the dialog has stopped.
        countDownTimer.cancel();
    }
}
