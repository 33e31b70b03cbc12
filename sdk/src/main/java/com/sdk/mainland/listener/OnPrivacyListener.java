/*
 * Callbacks for clicks on the privacy policy and the terms links.
 */
package com.sdk.mainland.listener;

public interface OnPrivacyListener {

    void onPrivacyClick();

    void onTermsClick();
}
