package com.taptap.sdk.login;

/**
 * Stand-in for the TapTap sign-in's token (com.taptap.sdk.login.AccessToken): the key id and MAC
 * key the server checks.
 */
public class AccessToken {
    private final String kid;
    private final String macKey;

    public AccessToken(String kid, String macKey) {
        this.kid = kid;
        this.macKey = macKey;
    }

    public String getKid() {
        return kid;
    }

    public String getMacKey() {
        return macKey;
    }
}
