package com.sdk.platform;

import static com.sdk.platform.TestSdk.click;
import static com.sdk.platform.TestSdk.dialog;
import static com.sdk.platform.TestSdk.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sdk.example.GameActivity;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.model.ui.UpdateDialog;
import com.sdk.platform.model.ui.UpdatingDialog;
import com.sdk.stub.server.PlatformServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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

    @Test
    public void apkUpdateDownloadsAndInstalls() throws Exception {
        PlatformServer server = TestSdk.server();
        byte[] apk = new byte[300_000];
        new Random(7).nextBytes(apk);
        server.file("/files/update.apk", apk);
        server.platform.update = new JSONObject().put("storeUpdate", false).put("forceUpdate", false)
                .put("downloadUrl", server.url("/files/update.apk")).put("updateMsg", "新版本 1.1");

        GameActivity activity = TestSdk.launch();
        TestSdk.agree();
        waitFor(() -> dialog() instanceof UpdateDialog);
        Dialog prompt = dialog();
        assertEquals("新版本 1.1", ((TextView) prompt.findViewById(R.id.text_msg)).getText().toString());
        click(prompt, R.id.confirm_button);
        assertTrue(!prompt.isShowing());

        // Not on Wi-Fi: the traffic warning first.
        assertTrue(dialog() instanceof MsgDialog);
        click(dialog(), "立即更新");

        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File[] files = new File(activity.getCacheDir(), "platform").listFiles((dir, name) -> name.endsWith(".apk"));
        assertArrayEquals(apk, Files.readAllBytes(files[0].toPath()));

        UpdatingDialog progress = (UpdatingDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UpdatingDialog).findFirst().get();
        assertEquals("正在下载新版本… 100%", ((TextView) progress.findViewById(R.id.text_progress)).getText().toString());
        assertTrue(!progress.isShowing());
        assertEquals("下载完成，请安装新版本", TestSdk.text(dialog()));
        assertTrue(activity.results.isEmpty());
    }
}
