/*
 * Adds to Login a call that sets the one-key agreement URLs.
 */
package com.sdk.official.login.one.key;

import com.sdk.official.base.core.Login;

public interface OneKey extends Login {

    void initOneKeyUrl(int userId, String originSign);
}
