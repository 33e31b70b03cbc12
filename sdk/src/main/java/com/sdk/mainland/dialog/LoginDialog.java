/*
 * Hosts the login flow as a stack of page views inside one FrameLayout, with the topmost child as
 * the visible page. login pushes the first page and shows the dialog. Pages call back through the
 * OnViewListener methods here, which push further pages, pop them on back, or finish the flow. A
 * successful login is stored in DbHelper unless it came from a QR scan, then passed to the
 * OnLoginCallback before the dialog closes. dismiss empties the stack, so each login call starts
 * from a fresh page.
 */
package com.sdk.mainland.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sdk.mainland.core.MainlandLogin;
import com.sdk.mainland.manager.OneKeyManager;
import com.sdk.mainland.manager.SocialManager;
import com.sdk.mainland.model.db.AccountEntity;
import com.sdk.mainland.model.db.DbHelper;
import com.sdk.mainland.view.LoginCustomView;
import com.sdk.mainland.view.LoginMainView;
import com.sdk.mainland.view.LoginPopView;
import com.sdk.mainland.view.listener.OnViewListener;
import com.sdk.official.base.OpenConstant;
import com.sdk.official.base.entity.OpenData;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.model.ui.BaseDialog;

import java.util.List;

public class LoginDialog extends BaseDialog implements MainlandLogin, OnViewListener {

    public interface OnLoginCallback {
        void onLoginSuccess(@NonNull OpenData openData);

        void onLoginCancel();

        void onShowPrivacy();

        void onShowTerms();
    }

    /**
     * Page stack: children are added in push order, and onViewShow and onTitleBack leave only the
     * last one visible.
     */
    private final FrameLayout rootLayout;

    private final SocialManager socialManager;
    private final OneKeyManager oneKeyManager;
    private final OnLoginCallback callback;

    public LoginDialog(@NonNull Activity activity,
                       @NonNull SocialManager socialManager,
                       @NonNull OneKeyManager oneKeyManager,
                       @NonNull OnLoginCallback callback) {
        super(activity);

        this.rootLayout = new FrameLayout(activity);
        this.socialManager = socialManager;
        this.oneKeyManager = oneKeyManager;
        this.callback = callback;

        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootLayout);
    }

    @Override
    public void login(@NonNull Activity activity, boolean savedAccountsFirst) {
        // With savedAccountsFirst the POP page opens first, otherwise MAIN. Either way the page is
        // pushed before show().
        if (savedAccountsFirst) {
            onViewShow(ViewType.POP, false);
        } else {
            onViewShow(ViewType.MAIN, false);
        }
        show();
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // Hardware back walks the page stack the same way as the title back button instead of
        // closing the dialog outright.
        onTitleBack();
    }

    @Override
    public void onTitleBack() {
        // Pops the top page and reveals the one beneath it. With stack [POP, MAIN], back removes
        // MAIN and shows POP; if DbHelper then has no saved accounts, the recursive call pops POP
        // too, and with one page left it dismisses and reports cancel.
        int count = rootLayout.getChildCount();
        if (count > 1) {
            rootLayout.removeViewAt(count - 1);

            View view = rootLayout.getChildAt(rootLayout.getChildCount() - 1);
            view.setVisibility(View.VISIBLE);

            if (view instanceof LoginPopView) {
                List<AccountEntity> list = DbHelper.me().getList();
                if (list == null || list.isEmpty()) {
                    onTitleBack();
                }
            }
        } else {
            dismiss();
            callback.onLoginCancel();
        }
    }

    @Override
    public void onTitleClose() {
        // Cancel is reported before dismiss and the close event is sent after it, whereas
        // onTitleBack dismisses first.
        callback.onLoginCancel();

        dismiss();

        SdkPlatform.api().eventClient(true, "sdk_login_dialog_close", "");
    }

    @Override
    public void onViewShow(@NonNull ViewType viewType, boolean isSupportBack) {
        // 隐藏所有页面
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            rootLayout.getChildAt(i).setVisibility(View.GONE);
        }

        switch (viewType) {
            case MAIN: {
                LoginMainView view = new LoginMainView(getActivity(), isSupportBack, socialManager, oneKeyManager, this);
                rootLayout.addView(view);
                break;
            }

            case POP: {
                LoginPopView view = new LoginPopView(getActivity(), this);
                rootLayout.addView(view);
                break;
            }

            case CUSTOM: {
                LoginCustomView view = new LoginCustomView(getActivity(), isSupportBack, this);
                rootLayout.addView(view);
                break;
            }
        }
    }

    @Override
    public void onLoginSuccess(@NonNull OpenData openData) {
        AccountEntity entity =
                new AccountEntity(openData.getOpenId(), openData.getOpenToken(), openData.getOpenType(),
                        openData.getOpenName(), System.currentTimeMillis());

        // 扫一扫登录成功不进行账号保存
        if (!OpenConstant.QRCODE.equalsIgnoreCase(openData.getExtend())) {
            DbHelper.me().login(entity);
        }

        // The caller hears of the success before dismiss clears the page views.
        callback.onLoginSuccess(openData);

        dismiss();
    }

    @Override
    public void onShowPrivacy() {
        callback.onShowPrivacy();
    }

    @Override
    public void onShowTerms() {
        callback.onShowTerms();
    }

    @Override
    public void dismiss() {
        // Dropping all pages here means a dialog reused for another login shows no stale pages.
        rootLayout.removeAllViews();

        super.dismiss();
    }
}
