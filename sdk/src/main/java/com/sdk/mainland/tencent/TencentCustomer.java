/*
 * init supplies the activity, platform info and game info; customer then opens a page built from a
 * URL.
 */
package com.sdk.mainland.tencent;

import android.app.Activity;

import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;

public interface TencentCustomer {

    void init(Activity activity, PlatformInfo platformInfo, GameInfo gameInfo);

    void customer(String url);

}
