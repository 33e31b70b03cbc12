/*
 * Checks behaviour that depends on launch parameters and the build's track: a review prompt on
 * exit for the tap track, a customer-service page built from a kf.qq.com address, and a channel id
 * read out of the APK file. Remote parameters are put on the server before the game opens.
 * initOnTrack overrides track_type locally before consent, so the value is in place when consent
 * leads to INIT.
 */
package com.sdk.mainland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sdk.example.Game;
import com.sdk.mainland.dialog.ReviewDialog;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;
import com.sdk.platform.model.ui.WebViewDialog;
import com.sdk.platform.network.PlatformHttp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The channel template's own jobs: the TapTap review on exit, Tencent customer service, the media
 * tracker's channel id.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    /**
     * Opens the game built for this track (sdk_platform.properties' track_type) and agrees to the
     * privacy terms.
     */
    private void initOnTrack(String trackType) {
        game.open();
        // Set after open but before the privacy confirm click, which is what leads to INIT.
        PlatformHttp.me().getPlatformInfo().getLocalParams().setProperty("track_type", trackType);
        game.dialog(PrivacyMainlandDialog.class).findViewById(com.sdk.platform.R.id.confirm_button).performClick();
        game.await("INIT");
    }

    @Test
    public void exitOffersTheTapTapReviewOncePerVersion() {
        // Enables TapTap and its review prompt. tap_app_id becomes part of the review page address
        // checked below.
        game.server.platform.remoteParams.put("tap_tap_enable", "true");
        game.server.platform.remoteParams.put("tap_review_enable", "true");
        game.server.platform.remoteParams.put("tap_app_id", "tap1001");
        initOnTrack("tap");

        SdkPlatform.api().exitGame();
        ReviewDialog review = game.dialog(ReviewDialog.class);
        review.findViewById(R.id.confirm_button).performClick();
        Intent page = shadowOf(game.activity).getNextStartedActivity();
        // Confirming opens the TapTap review page for tap_app_id as a started activity and closes
        // the review dialog.
        assertEquals("https://www.taptap.cn/app/tap1001/review", page.getDataString());
        assertFalse(review.isShowing());

        // reviewed for this version: exit asks the usual way
        SdkPlatform.api().exitGame();
        // Waits for some other dialog to be showing. That it is not a ReviewDialog shows the
        // prompt is not offered a second time.
        game.await("exit dialog", () -> ShadowDialog.getLatestDialog() != review && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
    }

    @Test
    public void customerServiceOpensWithThePlayer() throws Exception {
        game.init();
        game.loginByPhone("13800138000", "110101199001011234");
        String userId = new JSONObject(game.await("LOGIN_SUCCESS")).getJSONObject("data").getString("userId");

        SdkPlatform.api().customer("https://example.com/kf");
        // An address outside kf.qq.com is refused with a toast instead of opening a page.
        // String.valueOf keeps the check working while no toast text exists yet.
        game.await("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("客服参数必须以https://kf.qq.com开头"));

        SdkPlatform.api().customer("https://kf.qq.com/touch/scene_product.html?scene_id=kf1");
        WebViewDialog dialog = game.dialog(WebViewDialog.class);
        String url = shadowOf(Game.views(dialog.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
        // The loaded url is the given address followed by fixed query parameters and the logged-in
        // player's userId as openid. The trailing & shows that more parameters follow.
        assertTrue(url, url.startsWith("https://kf.qq.com/touch/scene_product.html?scene_id=kf1&platid=1&PackageType=1&channelid=3&appid=1001&openid=" + userId + "&"));
    }

    @Test
    public void mediaTrackerChannelIdComesFromTheApk() throws Exception {
        File apk = new File(game.app.getFilesDir(), "base.apk");
        // Writes a zip holding only a META-INF/vasdolly_channel entry and points sourceDir at it,
        // so this file is read as the installed APK.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/vasdolly_channel"));
            zip.write("tencent_2024".getBytes(StandardCharsets.UTF_8));
        }
        game.app.getApplicationInfo().sourceDir = apk.getPath();
        initOnTrack("tencent");

        game.loginByPhone("13800138000", "110101199001011234");
        JSONObject login = new JSONObject(game.await("LOGIN_SUCCESS"));
        assertNotNull(login);
        // The channel text written into the zip comes back as trackId inside the login result's
        // nested data.
        assertEquals("tencent_2024", login.getJSONObject("data").getJSONObject("data").getString("trackId"));
    }
}
