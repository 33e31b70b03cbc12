package com.sdk.platform.model.update;

/**
 * Startup may go on: no update is due, or the user put it off.
 */
public interface UpdateListener {

    void onNextTimes();
}
