/*
 * Drives the SDK's login modules end to end under Robolectric, using a Game harness that holds the
 * app, its activity and a local server whose remote parameters switch each module on before init.
 * A typical test opens the login dialog through loginWith, ticks the privacy box and taps one
 * module's button. StandIn decides whether the outside app refuses, cancels or signs in. await
 * then runs the main looper and any activity the app starts until a condition holds, and
 * realNameThenLogin finishes a new account. The QR tests play a second device through direct HTTP
 * calls and a scan activity launched by hand.
 */
package com.sdk.official.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sdk.example.Game;
import com.sdk.library.hex.Hex;
import com.sdk.mainland.dialog.LoginDialog;
import com.sdk.mainland.dialog.RealNameDialog;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.login.qr.QrAuthorizedDialog;
import com.sdk.official.login.qr.QrShowDialog;
import com.sdk.official.login.qr.QrcodeScanActivity;
import com.sdk.official.login.qr.data.QrcodeLogin;
import com.sdk.official.login.wx.activity.WXEntryActivity;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;
import com.sdk.platform.model.ui.UpdateDialog;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.stub.StandIn;
import com.sdk.stub.server.PlatformServer;

import org.json.JSONException;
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

import java.io.File;
import java.nio.file.Files;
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

    /**
     * JUnit makes a new instance for each test, so each test gets its own Game, which tearDown
     * finishes.
     */
    private final Game game = new Game();
    // activities the device ran for the app, and what it could not open
    private final List<Activity> screens = new ArrayList<>();
    /**
     * run fills this with intents whose target names no Activity class of this app; the TapTap
     * update test reads the store intent from it.
     */
    private final List<Intent> outside = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears the answers an earlier test set on StandIn. QQ and QR login are on for every
        // test, while WeChat, one-key and TapTap are on only in tests that add their parameters
        // before init.
        StandIn.reset();
        game.server.platform.remoteParams.put("qq_login_enable", "true");
        game.server.platform.remoteParams.put("qq_app_id", "qq1001");
        game.server.platform.remoteParams.put("qr_login_enable", "true");
    }

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    /**
     * Registers a bare PackageInfo with the shadow package manager so the SDK finds the package
     * installed; removePackage undoes it.
     */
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
        // The condition is checked before each round, so one that already holds costs nothing. At
        // most 1000 rounds of 50 ms give 50 s of main-looper time before the assertion below
        // fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity pops the intent, so each started activity is run once.
            Intent intent = shadowOf(game.app).getNextStartedActivity();
            if (intent != null) {
                run(intent);
            } else {
                // Real time passes only when nothing was started, which gives other threads time
                // to deliver their results.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // The message carries the game's results, so a failure shows what arrived instead.
        assertTrue("waited for " + what + ": " + game.results(), condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private void run(Intent intent) {
        // an activity of the app's manifest (an alias goes to its target), or an outside app's page
        ResolveInfo resolved = game.app.getPackageManager().resolveActivity(intent, 0);
        // For an alias the resolved target is used, otherwise the resolved activity's name. An
        // unresolved intent falls back to its explicit component, and to null when it names none.
        String name = resolved == null ? (intent.getComponent() == null ? null : intent.getComponent().getClassName())
                : resolved.activityInfo.targetActivity != null ? resolved.activityInfo.targetActivity : resolved.activityInfo.name;
        try {
            // Class.forName throws for a name that matches no class on the test classpath, which
            // surfaces as an AssertionError. A class that is not an Activity goes to outside.
            if (name == null || !Activity.class.isAssignableFrom(Class.forName(name))) {
                outside.add(intent);
                return;
            }
            // setup takes the screen through create, start and resume, so it has set its result
            // before the check below.
            Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
            screens.add(screen);
            // Only when the game's activity is waiting for this same intent (filterEquals compares
            // action, data, type, component, package and categories, not extras) is that request
            // popped and the screen's result code and data handed back to it.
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
        // A device with saved accounts shows those first; other_button moves to the page with the
        // module buttons.
        if (Game.page(dialog).findViewById(R.id.other_button) != null) {
            // the saved accounts first: another account
            Game.page(dialog).findViewById(R.id.other_button).performClick();
        }
        View main = Game.page(dialog);
        main.findViewById(R.id.checkbox_privacy).performClick();
        // A module left off by the remote parameters fails here, not on a click of a hidden view.
        assertEquals(View.VISIBLE, main.findViewById(button).getVisibility());
        main.findViewById(button).performClick();
    }

    /**
     * A new account gives its real name (an adult), then the game gets LOGIN_SUCCESS.
     */
    private void realNameThenLogin() {
        // Only the latest dialog counts, so the wait ends once the real-name dialog is on top.
        await("real name", () -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        RealNameDialog dialog = game.dialog(RealNameDialog.class);
        ((EditText) dialog.findViewById(R.id.edit_id_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.edit_id_card)).setText("110101199001011234");
        // The game's LOGIN_SUCCESS comes only after this confirm.
        dialog.findViewById(R.id.confirm_button).performClick();
        await("LOGIN_SUCCESS", () -> game.result("LOGIN_SUCCESS") != null);
    }

    @Test
    public void weChatByTheAppAndByQrCodeWithoutIt() throws Exception {
        // WeChat login is on only here, and with com.tencent.mm installed the first tap goes
        // through the app.
        game.server.platform.remoteParams.put("wx_login_enable", "true");
        game.server.platform.remoteParams.put("wx_app_id", "wx1001");
        install("com.tencent.mm");
        game.init();
        // WeChat answers through the app's wxapi.WXEntryActivity
        loginWith(R.id.wx_button);
        realNameThenLogin();
        // The only screen run so far is WeChat's answer.
        assertTrue(screens.get(0) instanceof WXEntryActivity);
        // without WeChat: its QR code here, scanned with WeChat on another device; the same user
        SdkPlatform.api().logout();
        // Without the package the same button takes the QR route.
        shadowOf(game.app.getPackageManager()).removePackage("com.tencent.mm");
        loginWith(R.id.wx_button);
        // The second login is awaited directly, with no real-name step, by counting results that
        // contain LOGIN_SUCCESS until there are two.
        await("second LOGIN_SUCCESS", () -> game.results().stream().filter(json -> json.contains("LOGIN_SUCCESS")).count() == 2);
        // The QR route started no activity here, so the count of screens stays at one.
        assertEquals(1, screens.size());
        // Both logins reached account 880001, and no 880002 was created.
        assertEquals("WX", game.server.accounts.account(880001).openType);
        assertNull(game.server.accounts.account(880002));
    }

    @Test
    public void qqRefusedThenSignedIn() {
        game.init();
        // With FAIL the toast appears and the login dialog stays open; its QQ button is then
        // tapped again with OK.
        StandIn.setLoginAnswer(StandIn.Answer.FAIL);
        loginWith(R.id.qq_button);
        await("the refusal", () -> "authorization failed".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.setLoginAnswer(StandIn.Answer.OK);
        Game.page(game.dialog(LoginDialog.class)).findViewById(R.id.qq_button).performClick();
        realNameThenLogin();
        assertEquals("QQ", game.server.accounts.account(880001).openType);
    }

    @Test
    public void oneKeyCancelledThenSignedIn() {
        game.server.platform.remoteParams.put("one_key_login_enable", "true");
        game.server.platform.remoteParams.put("one_key_app_id", "ok1001");
        game.init();
        // the login dialog opens the one-key page at once; the player closes it
        StandIn.setLoginAnswer(StandIn.Answer.CANCEL);
        SdkPlatform.api().login();
        // The cancel shows up only as an event frame the client sent to the server.
        await("the cancel", () -> game.server.frames().toString().contains("sdk_login_one_key_login_cancel"));
        StandIn.setLoginAnswer(StandIn.Answer.OK);
        // The login dialog is still there after the cancel, and this_button retries one-key login.
        Game.page(game.dialog(LoginDialog.class)).findViewById(R.id.this_button).performClick();
        realNameThenLogin();
        assertEquals("MOBILE", game.server.accounts.account(880001).openType);
    }

    /**
     * A game built for TapTap (track_type tap), started for the first time: the build's setting is
     * read when the player agrees to the privacy terms.
     */
    private void openTapTapBuild() {
        game.server.platform.remoteParams.put("tap_tap_enable", "true");
        game.server.platform.remoteParams.put("tap_login_enable", "true");
        game.server.platform.remoteParams.put("tap_update_enable", "true");
        game.server.platform.remoteParams.put("tap_client_id", "tap1001");
        game.server.platform.remoteParams.put("tap_client_token", "tap-token");
        // open, unlike init, stops at the privacy dialog, which leaves time to change the local
        // params before agreeing.
        game.open();
        PrivacyMainlandDialog privacy = game.dialog(PrivacyMainlandDialog.class);
        // This must come before the confirm click, or the build is not taken for TapTap.
        PlatformHttp.me().getPlatformInfo().getLocalParams().setProperty("track_type", "tap");
        privacy.findViewById(com.sdk.platform.R.id.confirm_button).performClick();
    }

    @Test
    public void tapTapLogin() {
        openTapTapBuild();
        // Initialisation finishes only after the privacy confirm inside openTapTapBuild.
        game.await("INIT");
        loginWith(R.id.tap_button);
        realNameThenLogin();
        assertEquals("TAP", game.server.accounts.account(880001).openType);
    }

    @Test
    public void tapTapUpdateOpensTheStorePageInTapTap() throws Exception {
        // The package and the server's update answer must both be in place before the build opens,
        // since the update dialog is looked up right after.
        install("com.taptap");
        game.server.platform.update = new JSONObject().put("storeUpdate", true).put("forceUpdate", false)
                .put("downloadUrl", game.server.url("/files/game.apk")).put("updateMsg", "new version");
        openTapTapBuild();
        game.dialog(UpdateDialog.class).findViewById(com.sdk.platform.R.id.confirm_button).performClick();
        await("the store page", () -> !outside.isEmpty());
        // The store page carries this game's package id and is addressed to the TapTap package.
        assertEquals("market://details?id=" + game.app.getPackageName(), outside.get(0).getDataString());
        assertEquals("com.taptap", outside.get(0).getPackage());
    }

    /**
     * The other device, logged in with WeChat there: its scan screen.
     */
    private QrcodeScanActivity otherDevice() throws Exception {
        AtomicReference<OpenData> account = new AtomicReference<>();
        // StandIn.credential gives the code that WeChat would hand to the client for app id
        // wx1001.
        JSONObject code = new JSONObject().put("code", StandIn.credential("wx", "wx1001"));
        PlatformHttp.me().post("/service-open/client/account/login/wx", code, new OkHandler<OpenData, Object>() {
            @Override
            public OpenData onResult(String data) {
                return OpenData.parser(data);
            }
        }, okr -> account.set(okr.getData()), null);
        await("the other device's login", () -> account.get() != null);
        // Gives that account an ID card on the server before its scan screen opens.
        game.server.accounts.account(account.get().getOpenId()).idCard = "110101199001011234";
        // await runs this launch as a screen, so the scan activity exists only after the wait.
        QrcodeScanActivity.launch(game.activity, account.get().getOpenId(), account.get().getOpenToken());
        await("the scan screen", () -> !screens.isEmpty());
        // The last screen run is the scan activity just launched.
        return (QrcodeScanActivity) screens.get(screens.size() - 1);
    }

    /**
     * The scan screen read a code: the player confirms it there.
     */
    private void authorize(QrcodeScanActivity scan) {
        QrAuthorizedDialog dialog = game.dialog(QrAuthorizedDialog.class);
        dialog.findViewById(com.sdk.official.login.qr.R.id.confirm_button).performClick();
        // The scan screen finishes once the confirm has gone through.
        await("authorized", scan::isFinishing);
        assertEquals(game.app.getString(com.sdk.official.login.qr.R.string.qr_authorized_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeShownHereAuthorizedOnAnotherDevice() throws Exception {
        // The camera permission is granted before anything opens the scan screen.
        shadowOf(game.app).grantPermissions(Manifest.permission.CAMERA);
        game.init();
        // the first code expires before anyone scans it; the player asks for a new one
        game.server.official.qrcodeLifeMillis = -1;
        loginWith(R.id.qr_button);
        QrShowDialog shown = (QrShowDialog) ShadowDialog.getShownDialogs().stream().filter(QrShowDialog.class::isInstance).findFirst().get();
        ImageView image = shown.findViewById(com.sdk.official.login.qr.R.id.image_qr);
        View cover = shown.findViewById(com.sdk.official.login.qr.R.id.layout_qrcode);
        // A code is ready when the image holds a bitmap and the cover over it is hidden; the cover
        // shows again when the code expires.
        await("the QR code", () -> image.getDrawable() instanceof BitmapDrawable && !cover.isShown());
        await("the code expired", cover::isShown);
        // The life is set back to 120000 ms, two minutes, before the timeout button asks for a new
        // code, so that code stays valid during the scan.
        game.server.official.qrcodeLifeMillis = 120_000L;
        shown.findViewById(com.sdk.official.login.qr.R.id.button_timeout).performClick();
        await("a new QR code", () -> !cover.isShown());
        QrcodeScanActivity scan = otherDevice();
        // a camera frame of the code on this screen
        assertTrue(scan.getCameraScan().analyzeFrame(((BitmapDrawable) image.getDrawable()).getBitmap()));
        // the login answers after more than one poll: it is still asked once
        String login = "/service-open/client/qrcode/login";
        // The new route sleeps 3000 ms and then answers through the Route held in answer, which is
        // whatever route() returned.
        AtomicReference<PlatformServer.Route> answer = new AtomicReference<>();
        answer.set(game.server.route("GET", login, call -> {
            Thread.sleep(3000);
            return answer.get().answer(call);
        }));
        authorize(scan);
        await("LOGIN_SUCCESS", () -> game.result("LOGIN_SUCCESS") != null);
        // The QR dialog closes on its own once the login succeeds.
        assertFalse(shown.isShowing());
        // Requests are counted by path prefix, so polls carrying any query string count too;
        // exactly one is expected.
        assertEquals(1, game.server.requests().stream().filter(r -> r.getPath().startsWith(login)).count());
    }

    /**
     * Sends a GET, parses the body with the handler and waits for a non-null result. A handler
     * that returns null makes await fail after its limit.
     */
    private <T> T get(String path, OkHandler<T, Object> handler) {
        AtomicReference<T> answer = new AtomicReference<>();
        PlatformHttp.me().get(path, handler, okr -> answer.set(okr.getData()), null);
        await(path, () -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void qrScanFromAPickedPictureAuthorizesAnotherDevice() throws Exception {
        game.init();
        // This player's QQ account is the server's first, 880001, and the last assertions check
        // that the other device lands on it.
        loginWith(R.id.qq_button);
        realNameThenLogin();
        // the other device shows its code; this player has a picture of it
        QrcodeLogin code = get("/service-open/client/qrcode/generate", new OkHandler<QrcodeLogin, Object>() {
            @Override
            public QrcodeLogin onResult(String data) throws JSONException {
                return QrcodeLogin.parser(new JSONObject(data));
            }
        });
        File picture = new File(game.app.getCacheDir(), "code.png");
        // The hex text of getCode() is decoded to bytes and written as code.png, the picture the
        // scan screen is handed.
        Files.write(picture.toPath(), Hex.decodeHex(code.getCode()));

        SdkPlatform.api().qrLogin();
        // qrLogin starts the scan screen, and await runs it.
        await("the scan screen", () -> screens.get(screens.size() - 1) instanceof QrcodeScanActivity);
        QrcodeScanActivity scan = (QrcodeScanActivity) screens.get(screens.size() - 1);
        View pickButton = scan.findViewById(com.sdk.official.login.qr.R.id.btn_pick);
        assertEquals(View.VISIBLE, pickButton.getVisibility());
        pickButton.performClick();
        // The pick request is popped from the scan screen's pending results and answered with the
        // picture file's Uri.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        authorize(scan);

        // the other device logs in to this player's account
        OkHandler<String, Object> text = new OkHandler<String, Object>() {
            @Override
            public String onResult(String data) {
                return data;
            }
        };
        // The status endpoint returns plain text, so the handler passes the body through
        // unchanged.
        assertEquals("authorized", get("/service-open/client/qrcode/status?uuid=" + code.getUuid(), text));
        OpenData other = OpenData.parser(get("/service-open/client/qrcode/login?uuid=" + code.getUuid(), text));
        assertEquals(880001, other.getOpenId());
        // The extend field marks this login as made by QR code.
        assertEquals("qrcode", other.getExtend());
    }
}
