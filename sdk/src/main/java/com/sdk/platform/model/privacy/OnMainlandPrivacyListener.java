package com.sdk.platform.model.privacy;

/**
 * The links in the mainland privacy notice.
 */
public interface OnMainlandPrivacyListener {

    // 用户协议
    void onTermsOfUse(PrivacyMainlandDialog dialog);

    // 隐私政策
    void onPrivacyPolicy(PrivacyMainlandDialog dialog);

    // 儿童隐私政策
    void onPrivacyChildren(PrivacyMainlandDialog dialog);

    // 第三方共享个人信息清单
    void onSharedList(PrivacyMainlandDialog dialog);
}
