/*
 * Contract for a share provider: initShare gets platform info and a String-keyed map of Share
 * instances, share sends content by method name, and activity results are forwarded to it.
 */
package com.sdk.official.base.core;

import android.app.Activity;
import android.content.Intent;

import com.sdk.platform.core.entity.PlatformInfo;

import java.util.Map;

public interface Share {

    void initShare(Activity activity, PlatformInfo platformInfo, Map<String, Share> map);

    void share(Activity activity, String method, String title, String text, String imagePath, String url);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
