/*
 * Delegates both calls to the platform web view API under one fixed key. Availability is whatever
 * that API reports for the page, and opening supplies no data for address placeholders.
 */
package com.sdk.platform.core.function.impl;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.base.BaseFunc;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.function.SurveyFun;

/**
 * The survey is the launch web page with key "SURVEY", opened in the web view.
 */
public class SurveyFunImpl extends BaseFunc implements SurveyFun {

    private static final String KEY_SURVEY = "SURVEY";

    public SurveyFunImpl(PlatformInfo info, GameInfo gameInfo, SdkCallback callback) {
        super(info, gameInfo, callback);
    }

    @Override
    public boolean available() {
        return SdkPlatform.api().webviewAvailable(KEY_SURVEY);
    }

    @Override
    public void open() {
        // open does not check availability itself.
        SdkPlatform.api().webview(KEY_SURVEY, "");
    }
}
