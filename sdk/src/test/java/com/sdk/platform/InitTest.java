/*
 * Robolectric tests of dialogs that initSDK shows when the game opens: the privacy dialog's
 * refusal path and its terms link, and the retry prompt after a failed device launch request.
 * game.open starts the SDK without consent. The retry test replaces the server's launch route with
 * one that fails, restores it once the prompt shows, and checks that the retry sends launch again.
 */
package com.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdk.example.Game;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.model.ui.WebViewDialog;
import com.sdk.stub.server.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * initSDK's dialogs: privacy refusal and the terms link at the first start, and a retry when
 * launch fails (consent leading to INIT is GameStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /**
     * Used both to replace the launch route and to find the retried request in the server's
     * request log.
     */
    private static final String LAUNCH = "/service-user/client/device/launch";

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    @Test
    public void privacyRefusalAsksAgainAndTheTermsLinkOpensTheTerms() {
        // open rather than init: the privacy dialog must be the first thing shown.
        game.open();
        PrivacyMainlandDialog privacy = game.dialog(PrivacyMainlandDialog.class);

        // Refusing only asks again.
        privacy.findViewById(R.id.cancel_button).performClick();
        // Confirming the refusal notice returns to the same privacy dialog instance, not a new
        // one.
        Game.text(game.dialog(MsgDialog.class), "确定").performClick();
        assertSame(privacy, game.dialog(PrivacyMainlandDialog.class));

        // The terms link opens the terms page.
        TextView text = privacy.findViewById(R.id.text_msg);
        ((Spanned) text.getText()).getSpans(42, 43, ClickableSpan.class)[0].onClick(text);
        WebViewDialog terms = game.dialog(WebViewDialog.class);
        String url = shadowOf(Game.views(terms.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
        // The id is written in base 32, so 1001 appears in the path as v9.
        assertEquals(game.server.url("/client/terms/terms-of-use/" + Integer.toString(1001, 32)), url);
    }

    @Test
    public void failedLaunchOffersRetry() {
        // The Route returned is kept and passed back to route later, so the original launch
        // handler answers the retry.
        PlatformServer.Route launch = game.server.route("POST", LAUNCH, call -> {
            throw new PlatformServer.ApiError(500, "服务繁忙");
        });
        game.open();
        game.dialog(PrivacyMainlandDialog.class).findViewById(R.id.confirm_button).performClick();
        MsgDialog retry = game.dialog(MsgDialog.class);

        game.server.route("POST", LAUNCH, launch);
        // The request count before the click marks where the retry must appear in the log.
        int requests = game.server.requests().size();
        Game.text(retry, "重试").performClick();
        game.await("the retry", () -> game.server.requests().size() > requests);
        assertEquals(LAUNCH, game.server.requests().get(requests).getPath());
    }
}
