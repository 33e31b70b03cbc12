package com.taptap.sdk.core;

/**
 * Stand-in for the TapTap SDK's language choice (com.taptap.sdk.core.TapTapLanguage).
 */
public enum TapTapLanguage {
    /** The device's language. */
    AUTO
}
