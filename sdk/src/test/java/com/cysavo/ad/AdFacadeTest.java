/*
 * Checks the outcome the game example's listener keeps for rewarded ads by moving the main
 * looper's clock on by the download and video times. Each test starts a fresh activity and game,
 * so an outcome comes only from that test.
 */
package com.cysavo.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// Loaded by another program, not by the SDK's TemplateApp: a plain Application hosts it.
@Config(application = Application.class)
public class AdFacadeTest {
    private Activity activity;
    private UnityGameExample game;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new UnityGameExample(activity);
    }

    private static void pass(long millis) {
        // Runs the main-thread tasks that fall due within this simulated time, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void rewardedAdWatchedToTheEndReportsShowSuccess() {
        game.show("reward-1");
        pass(TTAdNative.DOWNLOAD_MILLIS + TTRewardVideoAd.VIDEO_MILLIS);
        assertEquals("ShowSuccess", game.outcome);
    }

    @Test
    public void rewardedAdLeftBeforeItsEndReportsShowFail() {
        game.show("reward-1");
        pass(TTAdNative.DOWNLOAD_MILLIS);
        // Finishing the activity after the ad has downloaded but before the video time runs out
        // turns the outcome into ShowFail.
        activity.finish();
        pass(TTRewardVideoAd.VIDEO_MILLIS);
        assertEquals("ShowFail", game.outcome);
    }

    @Test
    public void rewardedAdThatFailsToLoadReportsShowFail() {
        // An empty position id fails at once, before any time passes.
        game.show("");
        assertEquals("ShowFail", game.outcome);
    }

    @Test
    public void preloadedPositionPlaysWithoutTheDownloadWait() {
        // With both positions preloaded and the download time passed, reward-2 needs only the
        // video time to succeed.
        game.preload("{\"positions\":[\"reward-1\",\"reward-2\"]}");
        pass(TTAdNative.DOWNLOAD_MILLIS);
        game.show("reward-2");
        pass(TTRewardVideoAd.VIDEO_MILLIS);
        assertEquals("ShowSuccess", game.outcome);
    }
}
