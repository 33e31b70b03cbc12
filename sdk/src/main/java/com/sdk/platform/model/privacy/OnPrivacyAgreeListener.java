package com.sdk.platform.model.privacy;

/**
 * The user's answer to the privacy notice.
 */
public interface OnPrivacyAgreeListener {

    void onAgree();

    void onDisagree();
}
