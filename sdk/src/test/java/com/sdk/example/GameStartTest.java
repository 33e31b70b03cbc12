package com.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.sdk.platform.R;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the example game opens under TemplateApp against the stand-in server, the player
 * agrees to the privacy terms, the launch and the mainland init run, and the game gets INIT.
 * README runs it to print what the game's PlatformCallback receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    @Test
    public void privacyConsentThenLaunchThenInit() throws Exception {
        game.open();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyMainlandDialog);
        assertTrue(game.results().isEmpty());

        privacy.findViewById(R.id.confirm_button).performClick();
        game.await("INIT");
        assertEquals("{\"opcode\":\"INIT\",\"msg\":\"ok\",\"data\":{\"appId\":" + game.server.appId + "}}", game.results().get(0));
        assertEquals(1, game.server.requests().stream()
                .filter(r -> r.getPath().equals("/service-user/client/device/launch")).count());
    }
}
