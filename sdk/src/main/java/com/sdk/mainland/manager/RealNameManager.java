/*
 * Contract for the identity check that follows login. Its three negative constants are result
 * codes that implementations compare with the server's response code.
 */
package com.sdk.mainland.manager;

import android.app.Activity;

import com.sdk.mainland.manager.callback.OnRealNameCallback;
import com.sdk.official.base.entity.OpenData;

public interface RealNameManager {

    int CODE_ANTI = -100;
    int CODE_CANCELLATION_WAITING = -101;
    int CODE_CANCELLATION_DONE = -102;

    void init(Activity activity, OnRealNameCallback callback);

    void query(OpenData openData);

    void logout();

    void onDestroy();
}
