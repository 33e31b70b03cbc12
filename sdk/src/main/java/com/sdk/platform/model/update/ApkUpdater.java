/*
 * Drives an in-app APK update: it asks for confirmation when not on Wi-Fi, starts the downloader,
 * shows a progress dialog while it runs, and launches the installer when it finishes. ApkUpdater
 * is the downloader's listener, so the downloader's start, progress, completion and failure
 * callbacks steer the flow. One message dialog is reused for every prompt and is given new text
 * and buttons before each show. Declining a required update kills the game, while an optional
 * update can be put off through the update listener.
 */
package com.sdk.platform.model.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.sdk.platform.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.InstallKit;
import com.sdk.platform.common.NetworkKit;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.model.ui.UpdatingDialog;

import java.net.ProtocolException;

public class ApkUpdater implements DownloaderListener {

    private final Activity activity;
    /**
     * Shared by all prompts; each step overwrites its message and button handlers, so only the
     * latest setup is live.
     */
    private final MsgDialog msgDialog;
    private final UpdatingDialog updatingDialog;
    private final UpdateListener listener;
    private final ApkDownloader apkDownloader;

    public ApkUpdater(Activity activity, String url, UpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
        updatingDialog = new UpdatingDialog(activity);
        msgDialog = new MsgDialog();
        // Defaults: not cancelable, OK only dismisses and cancel kills the game; later steps
        // replace these handlers before showing the dialog.
        msgDialog.setCancelable(false);
        msgDialog.setMsg(ResKit.getRString("platform_first_dialog_retry"));
        msgDialog.setOk(ResKit.getRString("platform_ok"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
            }
        }).setCancel(ResKit.getRString("platform_exit"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkPlatform.api().killGame();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        apkDownloader = new ApkDownloader(activity, url, this);
        // Reports the update screen as shown as soon as the updater is built, before start() is
        // called.
        SdkPlatform.api().eventClient(true, "sdk_update_show", "");
    }

    /**
     * requireUpdate changes only the cancel button of the non-Wi-Fi prompt: it exits the game when
     * true and defers through onNextTimes when false.
     */
    public void start(final boolean requireUpdate) {
        // On Wi-Fi the download begins with no prompt; otherwise the user must confirm the data
        // use first.
        if (!NetworkKit.isWifiConnected(activity)) {
            String title = activity.getString(R.string.platform_update_traffic_tips);
            String msg = activity.getString(R.string.platform_update_wifi_tips);
            String startText = activity.getString(R.string.platform_update_start);
            msgDialog.setTitle(title);
            msgDialog.setMsg(msg);
            msgDialog.setOk(startText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgDialog.dismiss();
                    startDownload();
                }
            });
            if (requireUpdate) {
                String cancelText = activity.getString(R.string.platform_update_exit);
                msgDialog.setCancel(cancelText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                        SdkPlatform.api().killGame();
                    }
                });
            } else {
                String cancelText = activity.getString(R.string.platform_update_next_time);
                msgDialog.setCancel(cancelText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onNextTimes();
                        msgDialog.dismiss();
                    }
                });
            }
            msgDialog.show();
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        // When an earlier download exists, OK calls startDownload without reset while cancel calls
        // reset first, so the two choices differ only in whether the earlier download state is
        // cleared.
        if (apkDownloader.alreadyDownload()) {
            String message = activity.getString(R.string.platform_update_already_downloaded);
            String okText = activity.getString(R.string.platform_ok);
            String restartText = activity.getString(R.string.platform_update_restart_download);
            msgDialog.setMsg(message);
            msgDialog.setOk(okText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgDialog.dismiss();
                    apkDownloader.startDownload();
                }
            }).setCancel(restartText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgDialog.dismiss();
                    apkDownloader.reset();
                    apkDownloader.startDownload();
                }
            });
            msgDialog.show();
        } else {
            apkDownloader.startDownload();
        }
    }


    @Override
    public void onDownloaderStart() {
        updatingDialog.show();
    }

    @Override
    public void onDownloaderComplete(final String path) {
        updatingDialog.dismiss();
        // The installer is launched right away; the dialog that follows lets the user launch it
        // again or download again.
        InstallKit.installAPK(activity, path);
        final String continueText = activity.getString(R.string.platform_update_click_continue);
        final String restartText = activity.getString(R.string.platform_update_restart_download);
        String message = activity.getString(R.string.platform_update_download_complete);
        msgDialog.setMsg(message);
        msgDialog.setOk(continueText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss, so the dialog stays up and the install can be started again as
                // often as needed.
                InstallKit.installAPK(activity, path);
            }
        }).setCancel(restartText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
                apkDownloader.reset();
                apkDownloader.startDownload();
            }
        });
        msgDialog.show();
    }

    @Override
    public void onDownloaderLoading(long total, long complete, long speed) {
        // Passes the total bytes, the bytes done and the speed straight to the progress dialog.
        updatingDialog.update(total, complete, speed);
    }

    @Override
    public void onDownloaderFail(Exception e) {
        updatingDialog.dismiss();
        final String continueText = activity.getString(R.string.platform_update_click_continue);
        final String restartText = activity.getString(R.string.platform_update_restart_download);
        // A ProtocolException gets a fixed localized message; any other exception shows its own
        // localized message.
        final String msg = e instanceof ProtocolException ? activity.getString(R.string.platform_update_download_error) : e.getLocalizedMessage();
        msgDialog.setMsg(msg);
        // The same two choices as for an existing download: continue without reset, or reset and
        // restart.
        msgDialog.setOk(continueText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
                apkDownloader.startDownload();
            }
        }).setCancel(restartText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
                apkDownloader.reset();
                apkDownloader.startDownload();
            }
        });
        msgDialog.show();
    }

}
