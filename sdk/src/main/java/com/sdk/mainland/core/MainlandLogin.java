package com.sdk.mainland.core;

import android.app.Activity;

/**
 * Login contract taking the activity and whether the saved accounts open first, with a matching
 * onDestroy for that activity.
 */
public interface MainlandLogin {
    /**
     * 调用登录
     *
     * @param activity           活动
     * @param savedAccountsFirst 是否先显示已保存的账号
     */
    void login(Activity activity, boolean savedAccountsFirst);

    /**
     * Activity销毁
     */
    void onDestroy(Activity activity);
}
