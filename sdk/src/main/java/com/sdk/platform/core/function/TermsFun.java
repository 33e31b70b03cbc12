package com.sdk.platform.core.function;

/**
 * 条款 | TERMS_OF_USE, PRIVACY_POLICY, PRIVACY_CHILDREN, SHARED_LIST, CANCELLATION, MAIN_PANEL
 */
public interface TermsFun {

    void openTerms(String type);
}
