/*
 * Panel that shows an account chosen through PopHelper and logs in with it. Confirm reads the
 * selected AccountEntity. If it has a stored open token, OpenData is built from the saved fields
 * and reported as a login success; without a token, the panel switches to the main login view.
 * PopHelper's new-phone callback also switches to the main view, and update runs on every attach.
 */
package com.sdk.mainland.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sdk.mainland.model.db.AccountEntity;
import com.sdk.mainland.view.helper.PopHelper;
import com.sdk.mainland.view.listener.OnViewListener;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.helper.HeaderLayoutHelper;
import com.sdk.official.mainland.R;

@SuppressLint("ViewConstructor")
public class LoginPopView extends FrameLayout {

    private final PopHelper popHelper;

    public LoginPopView(Activity activity, OnViewListener listener) {
        super(activity);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.official_dialog_login_pop, this);

        HeaderLayoutHelper headerLayoutHelper = new HeaderLayoutHelper(view);

        headerLayoutHelper.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTitleClose();
            }
        });

        popHelper = new PopHelper(activity, findViewById(R.id.root), new PopHelper.PopListener() {
            @Override
            public void onNewPhone(boolean hasData) {
                // hasData is ignored: this path always shows the main view with false, while a
                // selected account without a token passes true.
                listener.onViewShow(OnViewListener.ViewType.MAIN, false);
            }
        });
        findViewById(R.id.confirm_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final AccountEntity accountEntity = popHelper.data();
                // If nothing is selected (data() returns null), the confirm press does nothing.
                if (accountEntity != null) {
                    if (TextUtils.isEmpty(accountEntity.getOpenToken())) {
                        listener.onViewShow(OnViewListener.ViewType.MAIN, true);
                    } else {
                        // Type, id, token and name come from the saved account; the fifth OpenData
                        // argument is null.
                        OpenData openData = new OpenData(accountEntity.getOpenType(), accountEntity.getOpenId(), accountEntity.getOpenToken(), accountEntity.getOpenName(), null);
                        listener.onLoginSuccess(openData);
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // update is called on each attach rather than once in the constructor, so showing the
        // panel again runs it again.
        popHelper.update();
    }

}
