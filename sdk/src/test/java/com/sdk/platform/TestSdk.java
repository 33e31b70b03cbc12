package com.sdk.platform;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.example.GameActivity;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;
import com.sdk.stub.server.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Test helper: the stand-in platform server and a game started on the SDK the way a game starts
 * it (GameActivity: lifecycle, initSDK, privacy consent). The SDK lives for the whole JVM (one per
 * test class), so the server does too, and later starts find it initialized.
 */
public final class TestSdk {

    private static PlatformServer server;

    private TestSdk() {
    }

    public static PlatformServer server() throws Exception {
        if (server == null) {
            server = PlatformServer.start(RuntimeEnvironment.getApplication());
        }
        return server;
    }

    public static void stopServer() throws Exception {
        server.shutdown();
        server = null;
    }

    /**
     * The game's activity, created; the privacy notice is still up on a first start.
     */
    public static GameActivity launch() throws Exception {
        server();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The game's activity with the SDK initialized: consent given, launch answered.
     */
    public static GameActivity start() throws Exception {
        final boolean first = !PlatformHolder.isInitialized();
        final int requests = server().requests().size();
        GameActivity activity = launch();
        agree();
        if (first) {
            waitFor(() -> activity.results.stream().anyMatch(r -> r.contains("\"INIT\"")));
        } else {
            waitFor(() -> server.requests().size() > requests);
            idle();
        }
        return activity;
    }

    /**
     * The channel has signed the player in (what TemplateImpl hands on): the SDK verifies the
     * account with the platform.
     */
    public static void login(String openId) throws Exception {
        Bundle data = new Bundle();
        data.putLong("openId", Long.parseLong(openId));
        data.putString("openToken", server().users.account(openId));
        PlatformHolder.getSdkCallback().loginSuccess(data);
        idle();
    }

    /**
     * Agrees to the privacy notice if it is up (it is not once agreed in this app's data).
     */
    public static void agree() {
        Dialog dialog = dialog();
        if (dialog instanceof PrivacyMainlandDialog && dialog.isShowing()) {
            click(dialog, R.id.confirm_button);
        }
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (30 s at most).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            idle();
        }
        throw new AssertionError("timed out");
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        assertTrue(dialog + " not showing", dialog.isShowing());
        assertTrue(dialog.findViewById(id).performClick());
        idle();
    }

    /**
     * Clicks the view showing this text in the dialog (the buttons MsgDialog builds in code).
     */
    public static void click(Dialog dialog, String text) {
        assertTrue(dialog + " not showing", dialog.isShowing());
        View view = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null && view.performClick());
        idle();
    }

    /**
     * The message a MsgDialog shows.
     */
    public static String text(Dialog dialog) {
        return String.valueOf(((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) dialog.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0)).getText());
    }

    public static EditText edit(Dialog dialog) {
        return (EditText) find(dialog.getWindow().getDecorView(), EditText.class);
    }

    public static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
