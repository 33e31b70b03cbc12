package com.sdk.mainland.core;

import android.app.Activity;

/**
 * Login contract taking the activity and a landscape flag, with a matching onDestroy for that
 * activity.
 */
public interface MainlandLogin {
    /**
     * 调用登录
     *
     * @param activity 活动
     * @param landscape 是否横屏
     */
    void login(Activity activity, boolean landscape);

    /**
     * Activity销毁
     */
    void onDestroy(Activity activity);
}
