package com.sdk.official.mainland.channel;

public final class R {
    private R() {
    }
}
