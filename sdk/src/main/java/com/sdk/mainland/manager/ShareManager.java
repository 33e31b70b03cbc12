/*
 * Contract for content sharing: set up from platform info, report whether sharing is enabled and
 * which method names exist, share through a named method, and pass activity results on to the
 * providers.
 */
package com.sdk.mainland.manager;

import android.app.Activity;
import android.content.Intent;

import com.sdk.platform.core.entity.PlatformInfo;

import java.util.List;

public interface ShareManager {

    void init(Activity activity, PlatformInfo platformInfo);

    boolean available();

    List<String> availableMethods();

    void share(Activity activity, String method, String title, String content, String imagePath, String targetUrl);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
