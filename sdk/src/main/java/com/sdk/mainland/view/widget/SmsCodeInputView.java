/*
 * A numeric text field that is also its own TextWatcher: the constructor limits input to six
 * digits and registers itself, and every change reaches the listener through afterTextChanged.
 */
package com.sdk.mainland.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * 验证码输入框：每输入一个字符回调 onInput，输满 6 位回调 onComplete。
 */
public class SmsCodeInputView extends EditText implements TextWatcher {

    public interface OnInputListener {
        void onInput();

        void onComplete(@NonNull String content);
    }

    private static final int LENGTH_CODE = 6;

    private OnInputListener listener;

    public SmsCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any length filter from the layout; longer pasted text is cut to six
        // characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH_CODE)});
        addTextChangedListener(this);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener == null) {
            return;
        }
        // Fires on every change, deletions included; onComplete fires whenever the length reaches
        // six, so deleting a digit and retyping it reports the code again.
        listener.onInput();
        if (s.length() == LENGTH_CODE) {
            listener.onComplete(s.toString());
        }
    }
}
