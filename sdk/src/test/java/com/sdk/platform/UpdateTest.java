/*
 * A Robolectric test of an optional APK update reported in the launch answer. It runs through the
 * update prompt, the traffic warning, a first download that fails and closes its progress dialog,
 * a second attempt once the file is served, and the install intent. platform.update sets what
 * launch returns. The APK is only served after the first attempt, so the failure path runs before
 * the success path. Results are read through Robolectric's shadows: dialogs shown, activities
 * started and the cache directory.
 */
package com.sdk.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sdk.example.Game;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.model.ui.UpdateDialog;
import com.sdk.platform.model.ui.UpdatingDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * An update due at launch: the prompt, then the APK download with its progress, then the
 * installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    @Test
    public void apkUpdateDownloadsAndInstalls() throws Exception {
        // The fixed seed gives the same 300,000 bytes each run, so the saved file can be compared
        // byte for byte.
        byte[] apk = new byte[300_000];
        new Random(7).nextBytes(apk);
        // storeUpdate and forceUpdate false select the downloaded, non-forced update; downloadUrl
        // points at a path the server does not serve yet.
        game.server.platform.update = new JSONObject().put("storeUpdate", false).put("forceUpdate", false)
                .put("downloadUrl", game.server.url("/files/update.apk")).put("updateMsg", "新版本 1.1");

        game.open();
        // Consent lets initSDK go on to launch, whose answer carries the update.
        game.dialog(PrivacyMainlandDialog.class).findViewById(R.id.confirm_button).performClick();
        UpdateDialog prompt = game.dialog(UpdateDialog.class);
        assertEquals("新版本 1.1", ((TextView) prompt.findViewById(R.id.text_msg)).getText().toString());
        prompt.findViewById(R.id.confirm_button).performClick();
        assertTrue(!prompt.isShowing());

        // Not on Wi-Fi: the traffic warning first.
        Game.text(game.dialog(MsgDialog.class), "立即更新").performClick();
        // the file is not there yet: the download fails and its progress closes; then it is there
        MsgDialog failed = game.dialog(MsgDialog.class);
        Game.text(failed, "下载失败，请检查网络后重试");
        // The progress dialog is already closed, so it is found in Robolectric's list of every
        // dialog shown; get throws if none was an UpdatingDialog.
        UpdatingDialog progress = (UpdatingDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UpdatingDialog).findFirst().get();
        assertFalse(progress.isShowing());
        // From now on the server answers the download URL with the APK bytes.
        game.server.file("/files/update.apk", apk);
        Game.text(failed, "继续安装").performClick();

        // The download runs asynchronously, so the test waits until an activity start has been
        // recorded.
        game.await("the installer", () -> shadowOf(game.app).peekNextStartedActivity() != null);
        Intent install = shadowOf(game.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved under the cache directory's platform folder; files[0] needs at least
        // one .apk there.
        File[] files = new File(game.activity.getCacheDir(), "platform").listFiles((dir, name) -> name.endsWith(".apk"));
        assertArrayEquals(apk, Files.readAllBytes(files[0].toPath()));

        // The closed progress dialog keeps its last text, which shows the download reached 100%.
        assertEquals("正在下载新版本… 100%", ((TextView) progress.findViewById(R.id.text_progress)).getText().toString());
        assertTrue(!progress.isShowing());
        Game.text(ShadowDialog.getLatestDialog(), "下载完成，请安装新版本");
        // The update flow sent nothing to the game's results.
        assertTrue(game.results().isEmpty());
    }
}
