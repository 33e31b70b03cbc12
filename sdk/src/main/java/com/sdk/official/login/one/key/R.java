package com.sdk.official.login.one.key;

public final class R {

    private R() {}
}
