package com.sdk.official.login.xhs;

public final class R {
    private R() {
    }
}
