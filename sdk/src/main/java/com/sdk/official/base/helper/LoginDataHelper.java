/*
 * Holds the current login in memory, shared through me(); logged in means a non-null OpenData, and
 * logout only clears that field.
 */
package com.sdk.official.base.helper;

import com.sdk.official.base.entity.OpenData;

public class LoginDataHelper {

    private OpenData loginData;

    public static LoginDataHelper me() {
        return LoginDataHelperHolder.loginDataHelper;
    }

    private static class LoginDataHelperHolder {
        private final static LoginDataHelper loginDataHelper = new LoginDataHelper();
    }

    /**
     * The constructor is public, so instances made with new do not share me()'s state.
     */
    public LoginDataHelper() {

    }

    public boolean isLogin() {
        return this.loginData != null;
    }

    public void logout() {
        this.loginData = null;
    }

    public OpenData getLoginData() {
        return loginData;
    }

    public void setLoginData(OpenData loginData) {
        this.loginData = loginData;
    }
}
