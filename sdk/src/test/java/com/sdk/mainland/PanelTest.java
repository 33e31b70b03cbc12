/*
 * Checks two features a logged-in player opens, each switched on by remote parameters put on the
 * server before login. The share panel's buttons are checked against the enabled methods and the
 * installed apps, and the float ball's menu is checked to open the QR scan screen. login() runs
 * init and a phone login, then waits for success. install registers a bare package with
 * Robolectric's package manager. tearDown also resets StandIn, which the share test leaves holding
 * its last share.
 */
package com.sdk.mainland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.sdk.example.Game;
import com.sdk.mainland.dialog.ShareDialog;
import com.sdk.official.login.qr.QrcodeScanActivity;
import com.sdk.official.mainland.R;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.widget.DotImageButton;
import com.sdk.stub.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;

/**
 * What a logged-in player opens: the share panel and the float ball menu (the pay dialog is
 * OfficialPayTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
        StandIn.reset();
    }

    private void login() {
        game.init();
        game.loginByPhone("13800138000", "110101199001011234");
        game.await("LOGIN_SUCCESS");
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(game.app.getPackageManager()).installPackage(info);
    }

    @Test
    public void sharePanelShowsTheMethodsOfTheLaunchParams() throws Exception {
        game.server.platform.remoteParams.put("share_enable", "true");
        game.server.platform.remoteParams.put("wx_share_enable", "true");
        game.server.platform.remoteParams.put("wx_app_id", "wx1001");
        // Weibo registers its key from its SDK's callback, after init
        game.server.platform.remoteParams.put("weibo_share_enable", "true");
        game.server.platform.remoteParams.put("weibo_app_key", "wb1001");
        // WeChat and Weibo are enabled and installed. QQ is neither, so its button is expected
        // hidden.
        install("com.tencent.mm");
        install("com.sina.weibo");
        login();
        assertTrue(SdkPlatform.api().shareAvailable());

        File image = new File(game.app.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 64×64 PNG on disk, so the share carries an image loadable from imagePath.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SdkPlatform.api().share("panel", new JSONObject().put("title", "一起玩").put("content", "来和我一起玩")
                .put("imagePath", image.getPath()).toString());
        ShareDialog dialog = game.dialog(ShareDialog.class);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_share_wx_friend).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_share_weibo).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_share_qq_friend).getVisibility());

        dialog.findViewById(R.id.btn_share_wx_friend).performClick();
        // The share completes after the click returns, so the test waits until StandIn has
        // recorded one. It then checks the service name and that an image was attached.
        game.await("share", () -> StandIn.lastShare() != null);
        assertEquals("wx_friend", StandIn.lastShare().service);
        assertNotNull(StandIn.lastShare().image);
    }

    @Test
    public void floatBallMenuOpensTheQrScan() {
        game.server.platform.remoteParams.put("float_ball_enable", "true");
        game.server.platform.remoteParams.put("qr_login_enable", "true");
        login();

        ShadowWindowManagerImpl windowManager = Shadow.extract(game.activity.getSystemService(Context.WINDOW_SERVICE));
        View ball = null;
        // Searches every window the window manager holds for the one containing a DotImageButton.
        // If several match, the last one is kept.
        for (View view : windowManager.getViews()) {
            if (!Game.views(view, DotImageButton.class).isEmpty()) {
                ball = view;
            }
        }
        assertNotNull("no float ball", ball);
        // a tap on the logo opens the menu
        View logo = Game.views(ball, DotImageButton.class).get(0);
        // Sends raw touch events, a down then an up 50 ms later at the same point, which the logo
        // is expected to take as a tap.
        long now = SystemClock.uptimeMillis();
        logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        ImageButton qr = null;
        // The QR button is the last visible ImageButton in the ball's window that is not the logo.
        // It is shown only once the menu has opened.
        for (ImageButton button : Game.views(ball, ImageButton.class)) {
            if (!(button instanceof DotImageButton) && button.isShown()) {
                qr = button;
            }
        }
        assertNotNull("menu not open", qr);
        qr.performClick();
        Intent scan = shadowOf(game.activity).getNextStartedActivity();
        // Clicking it starts QrcodeScanActivity from the game's Activity.
        assertEquals(QrcodeScanActivity.class.getName(), scan.getComponent().getClassName());
    }
}
