/*
 * Shows the update prompt for a launch-time Update and routes the user's choice. On confirm, the
 * template may take over the update; otherwise store updates open the download URL in a browser
 * and other updates download through ApkUpdater. A missing Update or a declined optional update
 * continues startup via onNextTimes, while declining a forced update kills the game.
 */
package com.sdk.platform.core.other;

import android.app.Activity;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.InstallKit;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.launch.Update;
import com.sdk.platform.model.ui.UpdateDialog;
import com.sdk.platform.model.update.ApkUpdater;
import com.sdk.platform.model.update.UpdateListener;

public class UpdateVerify {

    private final PlatformInfo platformInfo;
    private final BaseTemplate baseTemplate;

    public UpdateVerify(BaseTemplate t, PlatformInfo p) {
        baseTemplate = t;
        platformInfo = p;
    }


    public void verify(final Update update, UpdateListener listener) {
        // If null , return directly
        if (update == null) {
            listener.onNextTimes();
            return;
        }

        // Prepare
        final Activity activity = PlatformHolder.getActivity();
        final boolean storeUpdate = update.isStoreUpdate();
        final boolean forceUpdate = update.isForceUpdate();
        final String downloadUrl = update.getDownloadUrl();

        // Show checker panel
        final UpdateDialog dialog = new UpdateDialog(activity, update, new UpdateDialog.OnUpdateDialogListener() {
            @Override
            public void onUpdateDialogConfirm(UpdateDialog d) {
                // The template gets the first claim; returning true means it handled the update
                // and nothing else runs here.
                boolean handle = baseTemplate.pullingUpdate(activity, platformInfo, update);
                if (!handle) {
                    // Store update
                    if (storeUpdate) {
                        // The dialog is not dismissed on this path, unlike the APK path below.
                        InstallKit.installBrowser(activity, downloadUrl);
                    }
                    // Another update
                    else {
                        d.dismiss();
                        ApkUpdater apkUpdater = new ApkUpdater(activity, downloadUrl, listener);
                        // The same listener that was given to verify goes to the updater, so the
                        // caller receives its callbacks.
                        apkUpdater.start(forceUpdate);
                    }
                }
            }

            @Override
            public void onUpdateDialogCancel(UpdateDialog d) {
                // Close self
                d.dismiss();
                // Kill process
                if (update.isForceUpdate()) {
                    SdkPlatform.api().killGame();
                }
                // Next phase
                else {
                    listener.onNextTimes();
                }
            }
        });
        dialog.show();
    }
}
