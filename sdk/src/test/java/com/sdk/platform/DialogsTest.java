package com.sdk.platform;

import static com.sdk.platform.TestSdk.click;
import static com.sdk.platform.TestSdk.dialog;
import static com.sdk.platform.TestSdk.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.webkit.WebView;

import com.sdk.example.GameActivity;
import com.sdk.platform.model.ui.CdKeyDialog;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.model.ui.WebViewDialog;
import com.sdk.stub.server.PlatformServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The dialogs the API opens once the SDK is up, driven through their views.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static GameActivity inGame(String openId, String roleId) throws Exception {
        GameActivity activity = TestSdk.start();
        TestSdk.login(openId);
        waitFor(() -> activity.results.stream().anyMatch(r -> r.contains("LOGIN_SUCCESS")));
        SdkPlatform.api().gameStarted(false, roleId, "勇者", 10, 0, "1700000000", "");
        TestSdk.idle();
        return activity;
    }

    @Test
    public void cdKeyRedeemsAKeyTheServerKnows() throws Exception {
        PlatformServer server = TestSdk.server();
        inGame("8001", "role-8001");
        SdkPlatform.api().cdKey();
        TestSdk.idle();
        Dialog cdKey = dialog();
        assertTrue(cdKey instanceof CdKeyDialog);

        TestSdk.edit(cdKey).setText("NO-SUCH-KEY");
        click(cdKey, R.id.confirm_button);
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cdKey.isShowing());

        TestSdk.edit(cdKey).setText("GIFT2024");
        click(cdKey, R.id.confirm_button);
        waitFor(() -> !cdKey.isShowing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.platform.cdKeys.get("GIFT2024").contains("role-8001"));
    }

    @Test
    public void webviewOpensALaunchPageWithTheGamesValues() throws Exception {
        PlatformServer server = TestSdk.server();
        inGame("8002", "role-8002");
        String userId = server.users.byOpenId("8002").userId;
        SdkPlatform.api().webview("SURVEY", "");
        TestSdk.idle();
        Dialog page = dialog();
        assertTrue(page instanceof WebViewDialog);
        WebView webView = (WebView) TestSdk.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(server.url("/pages/survey?userId=" + userId), Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void exitDialogLetsThePlayerGoOn() throws Exception {
        GameActivity activity = TestSdk.start();
        SdkPlatform.api().exitGame();
        TestSdk.idle();
        Dialog exit = dialog();
        assertTrue(exit instanceof MsgDialog);
        assertEquals("确定要退出游戏吗？", TestSdk.text(exit));
        click(exit, "继续游戏");
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void activationCodeCompletesTheLogin() throws Exception {
        PlatformServer server = TestSdk.server();
        GameActivity activity = TestSdk.start();
        server.users.restrict("8003", "ACT-8003");
        TestSdk.login("8003");
        waitFor(() -> dialog() instanceof MsgDialog && dialog().isShowing());

        TestSdk.edit(dialog()).setText("WRONG");
        click(dialog(), "确定");
        waitFor(() -> dialog() instanceof MsgDialog && dialog().isShowing() && "激活码错误".equals(TestSdk.text(dialog())));

        TestSdk.edit(dialog()).setText("ACT-8003");
        click(dialog(), "确定");
        waitFor(() -> activity.results.stream().anyMatch(r -> r.contains("LOGIN_SUCCESS")));
        JSONObject login = new JSONObject(activity.results.get(activity.results.size() - 1));
        assertEquals(server.users.byOpenId("8003").userId, login.getJSONObject("data").getString("userId"));
    }
}
