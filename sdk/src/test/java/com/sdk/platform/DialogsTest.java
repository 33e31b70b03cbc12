/*
 * Robolectric tests that drive the SDK's in-game dialogs through their views: the redeem-code
 * dialog, a launch web page, the exit prompt and the activation-code prompt met during a phone
 * login. Each test starts from its own Game. Its init and loginByPhone calls bring the SDK up and
 * log in, its dialog helper fetches the showing dialog of a class, and its await helper waits for
 * an event or condition, because clicks only start server requests. The server's records (cdKeys,
 * users) are then read to check what reached it.
 */
package com.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import com.sdk.example.Game;
import com.sdk.platform.model.ui.CdKeyDialog;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.model.ui.WebViewDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialogs the API opens once the SDK is up, driven through their views.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Passed as the second argument of every loginByPhone in this class; each login must reach
     * LOGIN_SUCCESS or, in activationCodeCompletesTheLogin, the activation prompt.
     */
    private static final String ADULT = "110101199001011234";

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so one test's game never outlives it.
        game.finish();
    }

    /**
     * The player logs in and enters the game with this role; the login's userId.
     */
    private String inGame(String roleId) throws Exception {
        // Calls init itself, so a test using inGame must not call init first.
        game.init();
        game.loginByPhone("13800138000", ADULT);
        // The event text is parsed as JSON; a missing data object or userId throws JSONException
        // and fails the test.
        String userId = new JSONObject(game.await("LOGIN_SUCCESS")).getJSONObject("data").getString("userId");
        // Reports the role as in game, so role-bound calls such as cdKey have a role to send; the
        // test below finds this role id in the server's record of the redeemed key.
        SdkPlatform.api().gameStarted(false, roleId, "勇者", 10, 0, "1700000000", "");
        return userId;
    }

    private static EditText edit(Dialog dialog) {
        // Takes the first EditText in the dialog's view tree, so each dialog used here must have
        // its input first in that order; get(0) throws when there is none.
        return Game.views(dialog.getWindow().getDecorView(), EditText.class).get(0);
    }

    @Test
    public void cdKeyRedeemsAKeyTheServerKnows() throws Exception {
        inGame("role-8001");
        SdkPlatform.api().cdKey();
        CdKeyDialog cdKey = game.dialog(CdKeyDialog.class);

        // An unknown key first: the refusal comes back as a toast and the dialog stays open for
        // another try.
        edit(cdKey).setText("NO-SUCH-KEY");
        cdKey.findViewById(R.id.confirm_button).performClick();
        // Polls until the latest toast carries the refusal text.
        game.await("the refusal", () -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cdKey.isShowing());

        // The same dialog instance then takes a key the server knows, and a success closes it.
        edit(cdKey).setText("GIFT2024");
        cdKey.findViewById(R.id.confirm_button).performClick();
        game.await("the redemption", () -> !cdKey.isShowing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(game.server.platform.cdKeys.get("GIFT2024").contains("role-8001"));
    }

    @Test
    public void webviewOpensALaunchPageWithTheGamesValues() throws Exception {
        // The userId from the login is kept, because the expected page URL carries it as its
        // query.
        String userId = inGame("role-8002");
        SdkPlatform.api().webview("SURVEY", "");
        WebViewDialog page = game.dialog(WebViewDialog.class);
        WebView webView = Game.views(page.getWindow().getDecorView(), WebView.class).get(0);
        // getLastLoadedUrl is the URL most recently passed to the WebView's loadUrl.
        assertEquals(game.server.url("/pages/survey?userId=" + userId), shadowOf(webView).getLastLoadedUrl());

        // a link on the platform's host is loaded again with the SDK's headers, also with an empty query
        String link = game.server.url("/pages/faq?");
        // The request is a minimal main-frame GET with a gesture and no headers; true means the
        // SDK's client loaded the link itself instead of leaving it to the WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        // The extra headers given with that load must include sign.
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().containsKey("sign"));
    }

    @Test
    public void exitDialogLetsThePlayerGoOn() {
        // Only init: the exit prompt is shown without any login.
        game.init();
        SdkPlatform.api().exitGame();
        MsgDialog exit = game.dialog(MsgDialog.class);
        // Game.text's result is not used here; the call only checks that the question is in the
        // prompt.
        Game.text(exit, "确定要退出游戏吗？");
        Game.text(exit, "继续游戏").performClick();
        assertFalse(exit.isShowing());
        // Choosing to go on closes the prompt and leaves the activity running.
        assertFalse(game.activity.isFinishing());
    }

    @Test
    public void activationCodeCompletesTheLogin() throws Exception {
        game.init();
        // 880001 is the first openId AccountRoutes hands out (nextOpenId starts there), so this
        // restriction applies to the account the phone login below creates.
        game.server.users.restrict("880001", "ACT-8003");
        game.loginByPhone("13800138000", ADULT);

        // The login stops at a MsgDialog asking for the code instead of ending in LOGIN_SUCCESS.
        MsgDialog activation = game.dialog(MsgDialog.class);
        edit(activation).setText("WRONG");
        Game.text(activation, "确定").performClick();
        // After the wrong code, the showing MsgDialog is fetched again rather than reusing
        // activation, and it must carry the error text.
        MsgDialog again = game.dialog(MsgDialog.class);
        Game.text(again, "激活码错误");

        edit(again).setText("ACT-8003");
        Game.text(again, "确定").performClick();
        JSONObject login = new JSONObject(game.await("LOGIN_SUCCESS"));
        // The login's userId must be the one the server's users record holds for openId 880001.
        assertEquals(game.server.users.byOpenId("880001").userId, login.getJSONObject("data").getString("userId"));
    }
}
