package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for the WeChat QR sign-in (com.tencent.mm.opensdk.diffdev.IDiffDevOAuth), made by
 * {@link DiffDevOAuthFactory}.
 */
public interface IDiffDevOAuth {

    boolean auth(String appId, String scope, String noncestr, String timestamp, String signature,
                 OAuthListener listener);

    /** Stops a running sign-in: its listener hears nothing more. */
    void detach();
}
