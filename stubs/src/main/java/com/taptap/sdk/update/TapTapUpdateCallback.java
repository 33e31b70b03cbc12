package com.taptap.sdk.update;

/**
 * Stand-in for the TapTap update's callback (com.taptap.sdk.update.TapTapUpdateCallback).
 */
public interface TapTapUpdateCallback {

    void onCancel();
}
