/*
 * Runs the login dialog that api().login() opens along three paths, each after game.init(). The
 * first is a phone number with SMS code and an adult real-name check. The second is a hidden
 * account-and-password page reached by a logo gesture, ending in a minor's notice and heartbeats.
 * The third is a closed dialog, then a banned account. Each step finds the next dialog through
 * Game, fills fields, clicks, then waits for a callback opcode, a toast text or a server-side
 * record.
 */
package com.sdk.mainland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.example.Game;
import com.sdk.mainland.dialog.LoginDialog;
import com.sdk.mainland.dialog.PrivacyDialog;
import com.sdk.mainland.dialog.RealNameDialog;
import com.sdk.mainland.dialog.SmsCodeDialog;
import com.sdk.official.base.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.model.ui.WebViewDialog;
import com.sdk.stub.server.AccountRoutes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The login dialog from api().login(): phone and SMS code, account and password, then real name.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    @Test
    public void phoneAndSmsCodeAfterPrivacyConsentThenAdultRealName() throws Exception {
        game.init();
        SdkPlatform.api().login();
        // no saved account: the main page comes over the saved-accounts page
        View main = Game.page(game.dialog(LoginDialog.class));
        ((EditText) main.findViewById(com.sdk.official.mainland.R.id.edit_phone)).setText("13800138000");
        main.findViewById(com.sdk.official.mainland.R.id.next_button).performClick();
        // Next first shows a privacy dialog. Confirming it is what moves on to the SMS code step.
        PrivacyDialog privacy = game.dialog(PrivacyDialog.class);
        // its second 《》 link opens the privacy policy
        TextView msg = privacy.findViewById(com.sdk.official.mainland.R.id.text_msg);
        // Exactly two clickable spans are expected. Calling onClick on a span directly replaces a
        // touch on the text.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(msg);
        WebViewDialog terms = game.dialog(WebViewDialog.class);
        String url = shadowOf(Game.views(terms.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("/client/terms/privacy-policy/"));
        // Back closes the terms page, leaving the privacy dialog open for its confirm.
        terms.onBackPressed();
        privacy.findViewById(com.sdk.official.mainland.R.id.confirm_button).performClick();

        SmsCodeDialog smsCodeDialog = game.dialog(SmsCodeDialog.class);
        // The code exists only once the server has handled the SMS request, so the test polls for
        // it.
        game.await("SMS code", () -> game.server.accounts.smsCode("13800138000") != null);
        String code = game.server.accounts.smsCode("13800138000");
        EditText input = smsCodeDialog.findViewById(com.sdk.official.mainland.R.id.sms_code_input_view);
        // Picks a code certain to differ from the real one: 000000, or 111111 if the real code is
        // 000000. No button is clicked, so setting the text alone submits it.
        input.setText(code.equals("000000") ? "111111" : "000000");
        game.await("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the SMS dialog stays open, so the right code goes into the same field.
        assertTrue(smsCodeDialog.isShowing());
        input.setText(code);

        RealNameDialog realNameDialog = game.dialog(RealNameDialog.class);
        ((EditText) realNameDialog.findViewById(com.sdk.official.mainland.R.id.edit_id_name)).setText("张三");
        ((EditText) realNameDialog.findViewById(com.sdk.official.mainland.R.id.edit_id_card)).setText("110101199001011234");
        realNameDialog.findViewById(com.sdk.official.mainland.R.id.confirm_button).performClick();

        JSONObject login = new JSONObject(game.await("LOGIN_SUCCESS"));
        AccountRoutes.Account account = game.server.accounts.account(880001);
        // The phone login created account 880001 with open type MOBILE. Its userId is the one the
        // server holds for that openId.
        assertEquals("MOBILE", account.openType);
        assertEquals(game.server.users.byOpenId("880001").userId, login.getJSONObject("data").getString("userId"));
    }

    @Test
    public void accountAndPasswordThenMinorGetsNoticeAndHeartbeats() throws Exception {
        // Registers player000001 on the server before init. player000002 stays unknown, which
        // produces the refusal below.
        game.server.accounts.custom("player000001", "pass1234");
        game.init();
        SdkPlatform.api().login();
        LoginDialog dialog = game.dialog(LoginDialog.class);
        // the hidden gesture on the logo: two taps and a long press, three taps and a long press
        View logo = Game.page(dialog).findViewById(R.id.image_logo);
        logo.performClick();
        logo.performClick();
        logo.performLongClick();
        logo.performClick();
        logo.performClick();
        logo.performClick();
        logo.performLongClick();
        // After the gesture, the dialog's current page is the account-and-password form.
        View custom = Game.page(dialog);
        ((EditText) custom.findViewById(com.sdk.official.mainland.R.id.edit_username)).setText("player000002");
        ((EditText) custom.findViewById(com.sdk.official.mainland.R.id.edit_passwd)).setText("pass1234");
        custom.findViewById(com.sdk.official.mainland.R.id.checkbox_privacy).performClick();
        custom.findViewById(com.sdk.official.mainland.R.id.next_button).performClick();
        game.await("unknown account", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) custom.findViewById(com.sdk.official.mainland.R.id.edit_username)).setText("player000001");
        custom.findViewById(com.sdk.official.mainland.R.id.next_button).performClick();
        RealNameDialog realNameDialog = game.dialog(RealNameDialog.class);
        // Prefix 110101, then "20" plus yyMMdd of the date ten years ago forms an eight-digit
        // birth date, then 1234. The holder is therefore ten years old whenever the test runs.
        String minor = "11010120" + LocalDate.now().minusYears(10).format(DateTimeFormatter.ofPattern("yyMMdd")) + "1234";
        ((EditText) realNameDialog.findViewById(com.sdk.official.mainland.R.id.edit_id_name)).setText("李四");
        ((EditText) realNameDialog.findViewById(com.sdk.official.mainland.R.id.edit_id_card)).setText(minor);
        realNameDialog.findViewById(com.sdk.official.mainland.R.id.confirm_button).performClick();

        MsgDialog notice = game.dialog(MsgDialog.class);
        // LOGIN_SUCCESS is withheld until the minor notice is dismissed.
        assertNull(game.result("LOGIN_SUCCESS"));
        Game.text(notice, "您是未成年人，游戏时间将受到限制");
        Game.text(notice, game.app.getString(android.R.string.ok)).performClick();
        game.await("LOGIN_SUCCESS");
        // For this minor, a USERNAME account and heartbeats for its openId follow LOGIN_SUCCESS.
        long openId = game.server.accounts.account(880001).openId;
        assertEquals("USERNAME", game.server.accounts.account(openId).openType);
        game.await("heartbeat", () -> game.server.accounts.heartbeats.contains(openId));
    }

    @Test
    public void closeCancelsAndBannedAccountFails() throws Exception {
        game.init();
        SdkPlatform.api().login();
        Game.page(game.dialog(LoginDialog.class)).findViewById(R.id.btn_header_close).performClick();
        game.await("LOGIN_CANCEL");

        // Bans openId 880001 before the phone login, which is the openId that login is expected to
        // receive.
        game.server.users.ban("880001");
        game.loginByPhone("13900139000", "110101199001011234");
        MsgDialog banned = game.dialog(MsgDialog.class);
        Game.text(banned, "账号已被封禁");
        Game.text(banned, game.app.getString(android.R.string.ok)).performClick();
        // Dismissing the ban message ends the attempt with LOGIN_FAILED and no LOGIN_SUCCESS.
        game.await("LOGIN_FAILED");
        assertNull(game.result("LOGIN_SUCCESS"));
    }
}
