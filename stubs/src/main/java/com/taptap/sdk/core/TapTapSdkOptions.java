package com.taptap.sdk.core;

/**
 * Stand-in for the TapTap SDK's options (com.taptap.sdk.core.TapTapSdkOptions). The stand-in uses
 * the client id and token; the other settings are taken and not used.
 */
public class TapTapSdkOptions {
    private final String clientId;
    private final String clientToken;

    public TapTapSdkOptions(String clientId, String clientToken, int setting1, String setting2,
                            String gameVersion, boolean setting3, boolean setting4, Object setting5,
                            String setting6, boolean setting7, TapTapLanguage language) {
        this.clientId = clientId;
        this.clientToken = clientToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientToken() {
        return clientToken;
    }
}
