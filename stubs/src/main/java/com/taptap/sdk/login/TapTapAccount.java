package com.taptap.sdk.login;

/**
 * Stand-in for the TapTap sign-in's account (com.taptap.sdk.login.TapTapAccount).
 */
public class TapTapAccount {
    private final AccessToken accessToken;

    public TapTapAccount(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
