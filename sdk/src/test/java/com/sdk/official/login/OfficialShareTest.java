/*
 * Shares through each official share module with every share app installed and every share
 * parameter on, first before login and then after a phone login. share() clears StandIn's record,
 * calls api().share with a title, content and the image path, and waits until StandIn records a
 * share for that method.
 */
package com.sdk.official.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.sdk.example.Game;
import com.sdk.platform.SdkPlatform;
import com.sdk.stub.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * api().share(method, json) to each official share module; the share apps' stand-ins keep what
 * they got. Before login the server gives no QR and the game's image goes as it is; after login
 * ShareKit draws the server's QR into a copy of it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialShareTest {

    /**
     * Seven methods; the test expects shareMethods to list as many once everything is enabled.
     */
    private static final List<String> METHODS = Arrays.asList("wx_friend", "wx_timeline", "qq_friend", "qq_zone", "tap_tap", "weibo", "xhs");

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    private StandIn.Shared share(String method, String imagePath) throws Exception {
        // Without this reset the wait below would see the previous method's share at once.
        StandIn.reset();
        SdkPlatform.api().share(method, new JSONObject().put("title", "标题").put("content", "内容").put("imagePath", imagePath).toString());
        game.await(method, () -> StandIn.lastShare() != null);
        assertEquals(method, StandIn.lastShare().service);
        return StandIn.lastShare();
    }

    @Test
    public void eachMethodGetsTheImageWithTheQrOnceLoggedIn() throws Exception {
        String[][] params = {{"share_enable", "true"}, {"wx_share_enable", "true"}, {"wx_app_id", "wx1001"},
                {"qq_share_enable", "true"}, {"qq_app_id", "qq1001"}, {"tap_share_enable", "true"}, {"tap_app_id", "tap1001"},
                {"weibo_share_enable", "true"}, {"weibo_app_key", "wb1001"}, {"xhs_share_enable", "true"}, {"xhs_app_key", "xhs1001"}};
        for (String[] param : params) {
            game.server.platform.remoteParams.put(param[0], param[1]);
        }
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.taptap", "com.sina.weibo", "com.xingin.xhs"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(game.app.getPackageManager()).installPackage(info);
        }
        File image = new File(game.app.getFilesDir(), "shot.png");
        // A 400 by 300 PNG written to the app's files directory.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", image);
        game.init();
        // shareMethods is comma-separated, so splitting it gives one entry per enabled method.
        assertEquals(METHODS.size(), SdkPlatform.api().shareMethods().split(",").length);

        // Before login the share gets the game's own file path unchanged.
        assertTrue(share("wx_friend", image.getPath()).image.endsWith("/files/shot.png"));
        game.loginByPhone("13800138000", "110101199001011234");
        game.await("LOGIN_SUCCESS");
        for (String method : METHODS) {
            StandIn.Shared shared = share(method, image.getPath());
            assertNotNull(method, shared.image);
            // Weibo gets text beginning with bitmap:, while every other method gets a file named
            // share_shot.png.png under cache/platform.
            if (method.equals("weibo")) {
                assertTrue(shared.image.startsWith("bitmap:"));
            } else {
                assertTrue(method + ": " + shared.image, shared.image.endsWith("/cache/platform/share_shot.png.png"));
            }
        }
    }
}
