package com.sdk.official.login.tap;

public final class R {

    private R() {
    }

}
