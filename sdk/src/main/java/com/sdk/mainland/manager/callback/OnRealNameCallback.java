/*
 * Outcomes of the identity check: completion, entering the game, logout, token expiry, account
 * cancellation, or an abandoned check.
 */
package com.sdk.mainland.manager.callback;

import com.sdk.official.base.entity.OpenData;

public interface OnRealNameCallback {

    void onRealNameComplete(OpenData openData);

    void onEnterGame(OpenData openData);

    void onLogout();

    void onTokenExpire();

    void onCancellation(long openId);

    void onRealNameCancel();
}
