/*
 * Shows the SDK's blocking dialogs on the main thread: a retry-or-exit prompt for initialization,
 * an exit confirmation, and a device-id dialog that can copy the id. The singleton from me() owns
 * one lazily created MsgDialog, which initialize and exit both reuse and reconfigure, so the texts
 * and buttons come from whichever call ran last. Both instance methods check the current Looper
 * first. When called off the main thread, they repost themselves through the main-thread Handler
 * before touching any views. Taps on the shared dialog's title feed the tap counter, which the
 * long-press handler uses to open the device-id dialog.
 */
package com.sdk.platform.model.dialog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.model.ui.MsgDialog;

public class Dialogs {

    public interface OnOkListener {
        void ok();
    }

    public interface OnCancelListener {
        void cancel();
    }

    /**
     * Created eagerly when the class loads; the shared dialog and the tap counter are instance
     * state of this single object.
     */
    private static final Dialogs me = new Dialogs();
    /**
     * Bound to the main Looper, so posted work runs on the UI thread whatever thread the caller
     * was on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private MsgDialog msgDialog;

    public static Dialogs me() {
        return me;
    }

    /**
     * Counts title taps across every use of the shared dialog and goes back to 0 only when a long
     * press opens the device dialog.
     */
    private int timesDevice = 0;

    /**
     * Creates the dialog and attaches the title listeners only on the first call; later calls
     * return the same instance, and the callers then overwrite the texts and buttons they set.
     */
    private MsgDialog createMsgDialog() {
        if (msgDialog == null) {
            msgDialog = new MsgDialog();
            msgDialog.setCancelable(false);
            TextView textView = msgDialog.getTitleLayout().getTextView();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timesDevice += 1;
                }
            });
            // Long press on the title after at least 5 taps shows the device id
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                // The count resets before the device dialog opens, so another long press needs
                // five new taps first; four taps followed by a long press do nothing. Returning
                // false leaves the long press unconsumed.
                @Override
                public boolean onLongClick(View view) {
                    if (timesDevice >= 5) {
                        timesDevice = 0;
                        String deviceId = SdkPlatform.param().deviceId();
                        Dialogs.device(view.getContext(), deviceId);
                    }
                    return false;
                }
            });
        }
        return msgDialog;
    }

    /**
     * Retry dismisses the dialog and then calls back onOkListener. The exit button dismisses the
     * dialog and kills the game through the platform API.
     */
    public void initialize(final String msg, final OnOkListener onOkListener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            final MsgDialog initDialog = createMsgDialog();
            initDialog.setMsg(msg);
            initDialog.setOk(ResKit.getRString("platform_retry"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDialog.dismiss();
                    onOkListener.ok();
                }
            }).setCancel(ResKit.getRString("platform_exit"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDialog.dismiss();
                    SdkPlatform.api().killGame();
                }
            });
            initDialog.show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initialize(msg, onOkListener);
                }
            });
        }
    }

    public void exit() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            final MsgDialog exitDialog = createMsgDialog();
            // Continue only dismisses the dialog and the game keeps running; Exit dismisses it and
            // then kills the game.
            exitDialog.setTitle(ResKit.getRString("platform_exit"));
            exitDialog.setMsg(ResKit.getRString("platform_exit_game"));
            exitDialog.setOk(ResKit.getRString("platform_continue"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            }).setCancel(ResKit.getRString("platform_exit"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    SdkPlatform.api().killGame();
                }
            });
            exitDialog.show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    exit();
                }
            });
        }
    }

    /**
     * Static, so the title's long-press handler can call it with the view's context. Each call
     * builds a new AlertDialog rather than reusing the shared MsgDialog.
     */
    public static void device(final Context context, final String deviceId) {
        final AlertDialog dialog = new AlertDialog
                .Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setMessage(deviceId)
                .setPositiveButton(android.R.string.copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Any clipboard failure is shown as a toast with the exception's message
                        // instead of escaping the click handler.
                        try {
                            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label", deviceId);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(context, android.R.string.copy, Toast.LENGTH_SHORT).show();
                        } catch (Exception exception) {
                            Toast.makeText(context, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        // Not cancelable by back or by an outside touch, so only the Copy and Cancel buttons close
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Hides navigation on the dialog's window once the dialog has been shown.
        DisplayKit.hideNavigation(dialog.getWindow());
    }
}
