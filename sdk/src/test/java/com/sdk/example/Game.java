package com.sdk.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.mainland.dialog.LoginDialog;
import com.sdk.mainland.dialog.RealNameDialog;
import com.sdk.mainland.dialog.SmsCodeDialog;
import com.sdk.official.mainland.R;

import com.sdk.official.base.helper.LoginDataHelper;
import com.sdk.official.base.helper.SpHelper;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.stub.server.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test side of the example game: the stand-in server, the GameActivity under TemplateApp, and
 * the device's time. finish() ends the "process": the SDK's process-wide state goes with it.
 */
public class Game {

    public final Application app = RuntimeEnvironment.getApplication();
    public final PlatformServer server;
    public ActivityController<GameActivity> controller;
    public GameActivity activity;

    public Game() {
        try {
            server = PlatformServer.start(app);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The game's Activity starts; its onCreate calls initSDK.
     */
    public Game open() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        return this;
    }

    /**
     * Opens the game as after an earlier start where the player agreed to the privacy terms, and
     * waits for INIT.
     */
    public Game init() {
        app.getSharedPreferences("launch", 0).edit().putBoolean("PRIVACY_POLICY_SHOW", false).commit();
        open();
        await("INIT");
        return this;
    }

    public List<String> results() {
        return activity.results;
    }

    /**
     * The last result with this opcode, or null.
     */
    public String result(String opcode) {
        String found = null;
        for (String json : activity.results) {
            if (json.contains("\"opcode\":\"" + opcode + "\"")) {
                found = json;
            }
        }
        return found;
    }

    public int count(String opcode) {
        int count = 0;
        for (String json : activity.results) {
            if (json.contains("\"opcode\":\"" + opcode + "\"")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Waits for a result with this opcode and returns it.
     */
    public String await(String opcode) {
        await(opcode, () -> result(opcode) != null);
        return result(opcode);
    }

    /**
     * Runs the main looper (time moves on) until the condition holds.
     */
    public void await(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20_000L; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        assertTrue("waited for " + what + ": " + (activity == null ? "" : activity.results), condition.getAsBoolean());
    }

    /**
     * Waits for a showing dialog of this type and returns it.
     */
    public <D extends Dialog> D dialog(Class<D> type) {
        await(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * The view of a showing dialog whose text is this, e.g. a MsgDialog's button.
     */
    public static View text(Dialog dialog, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !text.toString().equals(((TextView) view).getText().toString()));
        assertTrue("no " + text, !found.isEmpty());
        return found.get(0);
    }

    /**
     * Every view of this type in the tree.
     */
    public static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * The login dialog's page on top.
     */
    public static View page(LoginDialog dialog) {
        ViewGroup pages = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return pages.getChildAt(pages.getChildCount() - 1);
    }

    /**
     * A new player logs in with phone and SMS code and gives real name with this identity card.
     */
    public void loginByPhone(String phone, String idCard) {
        SdkPlatform.api().login();
        View main = page(dialog(LoginDialog.class));
        ((EditText) main.findViewById(R.id.edit_phone)).setText(phone);
        main.findViewById(R.id.checkbox_privacy).performClick();
        main.findViewById(R.id.next_button).performClick();
        SmsCodeDialog smsCodeDialog = dialog(SmsCodeDialog.class);
        await("SMS code", () -> server.accounts.smsCode(phone) != null);
        ((EditText) smsCodeDialog.findViewById(R.id.sms_code_input_view)).setText(server.accounts.smsCode(phone));
        RealNameDialog realNameDialog = dialog(RealNameDialog.class);
        ((EditText) realNameDialog.findViewById(R.id.edit_id_name)).setText("张三");
        ((EditText) realNameDialog.findViewById(R.id.edit_id_card)).setText(idCard);
        realNameDialog.findViewById(R.id.confirm_button).performClick();
    }

    public void finish() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
        // the next test is a new process
        LoginDataHelper.me().logout();
        clear(SdkPlatform.class, null, "lifecycle");
        clear(SpHelper.class, SpHelper.me(), "sp");
        clear(PlatformHolder.class, null, "initialized");
    }

    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, field.getType() == boolean.class ? (Object) false : null);
    }
}
