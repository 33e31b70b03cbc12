package com.sdk.mainland.view.listener;

import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.listener.OnTitleListener;

/**
 * Between the login pages and the dialog hosting them: page changes, a finished login, the
 * privacy and terms links, and the header's back and close.
 */
public interface OnViewListener extends OnTitleListener {

    enum ViewType {
        MAIN,
        POP,
        CUSTOM
    }

    /**
     * Pushes a page of this type on top; isSupportBack shows its header back button.
     */
    void onViewShow(ViewType viewType, boolean isSupportBack);

    void onLoginSuccess(OpenData openData);

    void onShowPrivacy();

    void onShowTerms();
}
