/*
 * Drives the saved-account flows through the Game helper, and each test starts with game.init().
 * One test logs in by phone, logs out, logs back in from the saved-account page without a new SMS,
 * then removes the saved entry. One writes two logins straight into SpHelper. One requests account
 * deletion, passes the identity check and undoes the deletion at the next login.
 */
package com.sdk.mainland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.example.Game;
import com.sdk.mainland.dialog.Del2Dialog;
import com.sdk.mainland.dialog.DelDialog;
import com.sdk.mainland.dialog.LoginDialog;
import com.sdk.mainland.model.db.DbHelper;
import com.sdk.mainland.view.LoginMainView;
import com.sdk.mainland.view.LoginPopView;
import com.sdk.official.base.entity.OpenData;
import com.sdk.official.base.helper.SpHelper;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.model.ui.MsgDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

/**
 * The saved accounts (AccountDao through the saved-accounts page), logout, and account deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Identity number given at login. The deletion check accepts only this number, because it
     * matches the login's.
     */
    private static final String ADULT = "110101199001011234";

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    private long sms() {
        // Counts the SMS-login requests the server received, to show that a login from the saved
        // account sends none.
        return game.server.requests().stream().filter(r -> r.getPath().startsWith("/service-open/client/account/sms/login")).count();
    }

    @Test
    public void loginIsSavedListedLogsInAgainAndIsRemoved() {
        game.init();
        game.loginByPhone("13800138000", ADULT);
        game.await("LOGIN_SUCCESS");
        SdkPlatform.api().logout();
        game.await("LOGOUT");

        SdkPlatform.api().login();
        View pop = Game.page(game.dialog(LoginDialog.class));
        assertTrue(pop instanceof LoginPopView);
        assertEquals("138****8000", ((TextView) pop.findViewById(R.id.text_name)).getText().toString());
        pop.findViewById(R.id.confirm_button).performClick();
        // Counts to two because the first login's LOGIN_SUCCESS is already recorded. sms() staying
        // at one then shows that no new code was sent.
        game.await("second login", () -> game.count("LOGIN_SUCCESS") == 2);
        assertEquals(1, sms());

        SdkPlatform.api().logout();
        SdkPlatform.api().login();
        LoginDialog dialog = game.dialog(LoginDialog.class);
        Game.page(dialog).findViewById(R.id.view_pop).performClick();
        // The view_pop click opens a popup window of saved accounts. Its list is read from the
        // latest popup Robolectric tracked for the app.
        ListView list = shadowOf(game.app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("138****8000", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        // btn_img removes that row's account, including its DbHelper record for openId 880001.
        row.findViewById(R.id.btn_img).performClick();
        // nothing saved any more: the page for a new account
        assertTrue(Game.page(dialog) instanceof LoginMainView);
        assertNull(DbHelper.me().get(880001));
    }

    @Test
    public void currentLoginKeepsNoExtendOfTheOneBefore() {
        game.init();
        // The second put, with an empty extend, replaces the current login whole. Its openId reads
        // back, and the first login's "invited" extend is not kept.
        SpHelper.me().put(new OpenData("PHONE", 880001L, "token-1", "138****8000", "invited"));
        SpHelper.me().put(new OpenData("PHONE", 880002L, "token-2", "139****9000", ""));
        assertEquals(880002L, SpHelper.me().get().getOpenId());
        assertNull(SpHelper.me().get().getExtend());
    }

    @Test
    public void deleteAccountThenUndoItAtTheNextLogin() {
        game.init();
        assertTrue(SdkPlatform.api().delAvailable());
        game.loginByPhone("13800138000", ADULT);
        game.await("LOGIN_SUCCESS");

        assertTrue(SdkPlatform.api().delAvailable());
        SdkPlatform.api().del();
        DelDialog delDialog = game.dialog(DelDialog.class);
        View confirm = delDialog.findViewById(R.id.confirm_button);
        // Confirm stays disabled after one checkbox click, and the test expects it to proceed only
        // after a second click.
        assertFalse(confirm.isEnabled());
        delDialog.findViewById(R.id.checkbox).performClick();
        confirm.performClick();
        assertFalse(confirm.isEnabled());
        delDialog.findViewById(R.id.checkbox).performClick();
        confirm.performClick();

        Del2Dialog del2Dialog = game.dialog(Del2Dialog.class);
        ((EditText) del2Dialog.findViewById(R.id.edit_id_name)).setText("张三");
        ((EditText) del2Dialog.findViewById(R.id.edit_id_card)).setText("110101199001015678");
        del2Dialog.findViewById(R.id.confirm_button).performClick();
        // A card number unlike the one given at login is refused with a toast, and the same dialog
        // is reused for the next try.
        game.await("refusal", () -> "身份信息与实名信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) del2Dialog.findViewById(R.id.edit_id_card)).setText(ADULT);
        del2Dialog.findViewById(R.id.confirm_button).performClick();
        // With the matching number the server flags account 880001 as cancelling. The dialog then
        // hides its input and shows the success title.
        game.await("deletion asked", () -> game.server.accounts.account(880001).cancelling);
        game.await("success page", () -> del2Dialog.findViewById(R.id.view_input).getVisibility() == View.GONE);
        assertEquals(game.app.getString(R.string.del_success_title), ((TextView) del2Dialog.findViewById(R.id.text_title)).getText().toString());

        // the saved login is checked again: deletion pending, the player undoes it
        SdkPlatform.api().login();
        // The pending deletion is reported in a MsgDialog. Its cancel-deletion button clears the
        // server flag and completes a second login.
        MsgDialog pending = game.dialog(MsgDialog.class);
        Game.text(pending, game.app.getString(R.string.del_cancel_del_button)).performClick();
        game.await("second login", () -> game.count("LOGIN_SUCCESS") == 2);
        assertFalse(game.server.accounts.account(880001).cancelling);
    }
}
