package com.sdk.official.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sdk.example.Game;
import com.sdk.mainland.dialog.LoginDialog;
import com.sdk.mainland.dialog.RealNameDialog;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.login.qr.QrAuthorizedDialog;
import com.sdk.official.login.qr.QrShowDialog;
import com.sdk.official.login.qr.QrcodeScanActivity;
import com.sdk.official.login.wx.activity.WXEntryActivity;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;
import com.sdk.platform.model.ui.UpdateDialog;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.stub.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The official login modules from the login dialog: a social button hands on to its module, whose
 * stand-in answers, and the stand-in server takes the credential; then real name and LOGIN_SUCCESS.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialLoginTest {

    private final Game game = new Game();
    // activities the device ran for the app, and what it could not open
    private final List<Activity> screens = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();

    @Before
    public void setUp() {
        StandIn.reset();
        game.server.platform.remoteParams.put("qq_login_enable", "true");
        game.server.platform.remoteParams.put("qq_app_id", "qq1001");
        game.server.platform.remoteParams.put("qr_login_enable", "true");
    }

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(game.app.getPackageManager()).installPackage(info);
    }

    /**
     * Runs the device until the condition holds: the main looper (time moves on), and the
     * activities the app starts, their results going back to the game.
     */
    private void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = shadowOf(game.app).getNextStartedActivity();
            if (intent != null) {
                run(intent);
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        assertTrue("waited for " + what + ": " + game.results(), condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private void run(Intent intent) {
        ResolveInfo resolved = game.app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null) {
            outside.add(intent);
            return;
        }
        String name = resolved.activityInfo.targetActivity != null ? resolved.activityInfo.targetActivity : resolved.activityInfo.name;
        try {
            Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
            screens.add(screen);
            ShadowActivity.IntentForResult forResult = shadowOf(game.activity).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                shadowOf(game.activity).getNextStartedActivityForResult();
                shadowOf(game.activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * api().login() opens the login dialog; the player ticks the privacy box and taps a button.
     */
    private void loginWith(int button) {
        SdkPlatform.api().login();
        LoginDialog dialog = game.dialog(LoginDialog.class);
        if (Game.page(dialog).findViewById(R.id.other_button) != null) {
            // the saved accounts first: another account
            Game.page(dialog).findViewById(R.id.other_button).performClick();
        }
        View main = Game.page(dialog);
        main.findViewById(R.id.checkbox_privacy).performClick();
        assertEquals(View.VISIBLE, main.findViewById(button).getVisibility());
        main.findViewById(button).performClick();
    }

    /**
     * A new account gives its real name (an adult), then the game gets LOGIN_SUCCESS.
     */
    private void realNameThenLogin() {
        await("real name", () -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        RealNameDialog dialog = game.dialog(RealNameDialog.class);
        ((EditText) dialog.findViewById(R.id.edit_id_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.edit_id_card)).setText("110101199001011234");
        dialog.findViewById(R.id.confirm_button).performClick();
        await("LOGIN_SUCCESS", () -> game.result("LOGIN_SUCCESS") != null);
    }

    @Test
    public void weChatByTheAppAndByQrCodeWithoutIt() throws Exception {
        game.server.platform.remoteParams.put("wx_login_enable", "true");
        game.server.platform.remoteParams.put("wx_app_id", "wx1001");
        install("com.tencent.mm");
        game.init();
        // WeChat answers through the app's wxapi.WXEntryActivity
        loginWith(R.id.wx_button);
        realNameThenLogin();
        assertTrue(screens.get(0) instanceof WXEntryActivity);
        String openId = String.valueOf(game.server.accounts.account(880001).openId);
        // without WeChat: its QR code here, scanned with WeChat on another device; the same user
        SdkPlatform.api().logout();
        shadowOf(game.app.getPackageManager()).removePackage("com.tencent.mm");
        loginWith(R.id.wx_button);
        await("second LOGIN_SUCCESS", () -> game.results().stream().filter(json -> json.contains("LOGIN_SUCCESS")).count() == 2);
        assertEquals(1, screens.size());
        assertEquals("WX", game.server.accounts.account(880001).openType);
        assertTrue(game.server.users.byOpenId(openId) != null);
    }
}
