package com.sdk.platform.core.function.impl;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.base.BaseFunc;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.function.TermsFun;
import com.sdk.platform.core.other.DevicePrivacy;

import java.util.Locale;

/**
 * MAIN_PANEL shows the privacy notice again; every other type is the platform's terms page
 * sdk_host/client/terms/&lt;type in lower case, '_' as '-'&gt;/&lt;app id in base 32&gt;, e.g.
 * TERMS_OF_USE gives /client/terms/terms-of-use/v8 for app 1000.
 */
public class TermsFunImpl extends BaseFunc implements TermsFun {

    private static final String TYPE_MAIN_PANEL = "MAIN_PANEL";

    public TermsFunImpl(PlatformInfo info, GameInfo gameInfo, SdkCallback callback) {
        super(info, gameInfo, callback);
    }

    @Override
    public void openTerms(String type) {
        if (TYPE_MAIN_PANEL.equalsIgnoreCase(type)) {
            DevicePrivacy.mainPanel(getActivity());
            return;
        }
        final String url = platformInfo.getSdkHost() + "/client/terms/"
                + type.toLowerCase(Locale.ROOT).replace('_', '-') + "/"
                + Integer.toString(platformInfo.getAppId(), 32);
        SdkPlatform.api().webview(url, "");
    }
}
