/*
 * Checks API rules: which client event keys reach the server, when a role update counts as an
 * upgrade, when CD keys are available and what specialValue answers. Each test inits its own Game.
 * The role test swaps in a counting channel template and puts the real one back.
 */
package com.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sdk.example.Game;
import com.sdk.platform.api.ApiInterface;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.bean.OrderPay;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The rules the API's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

    private final Game game = new Game();

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    @Test
    public void eventClientDropsGameKeysStartingWithSdk() {
        game.init();
        ApiInterface api = SdkPlatform.api();
        // A game event (false) whose key starts with SDK is dropped; level_up goes through, as
        // does the SDK's own sdk_own (true).
        api.eventClient(false, "SDK_pay", "1");
        api.eventClient(false, "level_up", "5");
        api.eventClient(true, "sdk_own", "");

        // sdk_own is sent last, so its arrival is the point by which the two earlier events would
        // have arrived.
        game.await("sdk_own", () -> game.server.frames().stream().anyMatch(f -> "sdk_own".equals(f.optString("eventKey"))));
        List<JSONObject> frames = game.server.frames();
        assertTrue(frames.stream().anyMatch(f -> "level_up".equals(f.optString("eventKey")) && "5".equals(f.optString("eventValue"))));
        assertFalse(frames.stream().anyMatch(f -> "SDK_pay".equals(f.optString("eventKey"))));
    }

    @Test
    public void roleUpdateUpgradesOnlyOnAHigherLevel() {
        game.init();
        ApiInterface api = SdkPlatform.api();
        // Sets the role's starting level to 10.
        api.gameStarted(false, "r1", "勇者", 10, 0, "1700000000", "");
        BaseTemplate channel = PlatformHolder.getTemplate();
        int[] upgrades = new int[1];
        PlatformHolder.setTemplate(new Channel() {
            @Override
            public void roleUpgrade() {
                upgrades[0]++;
            }
        });
        try {
            // Level 10 equals the current one, 11 is higher and 9 is lower, so only the second
            // call counts and upgrades is 1.
            api.roleUpdate("勇者", 10, 1, "");
            api.roleUpdate("勇者", 11, 1, "");
            api.roleUpdate("勇者", 9, 1, "");
        } finally {
            // Restored in finally so the counting channel never outlives this test, even if a call
            // throws.
            PlatformHolder.setTemplate(channel);
        }
        assertEquals(1, upgrades[0]);
    }

    @Test
    public void cdKeyIsAvailableOnlyInGame() {
        game.init();
        ApiInterface api = SdkPlatform.api();
        game.loginByPhone("13800138000", "110101199001011234");
        game.await("LOGIN_SUCCESS");
        // Logged in but with no role started, CD keys are not available.
        assertFalse(api.cdKeyAvailable());

        api.gameStarted(false, "r2", "法师", 1, 0, "1700000000", "");
        assertTrue(api.cdKeyAvailable());

        api.logout();
        // Logout makes them unavailable again.
        assertFalse(api.cdKeyAvailable());
    }

    @Test
    public void specialValueAnswersOnlyTest() {
        game.init();
        assertEquals("test", SdkPlatform.api().specialValue("test"));
        // Any key other than test gets empty text.
        assertEquals("", SdkPlatform.api().specialValue("prod"));
    }

    /**
     * A channel that only counts what the test looks at.
     */
    private static class Channel extends BaseTemplate {
        @Override
        public String channelId() {
            return "test";
        }

        @Override
        protected void initSDK(Properties localParams, Map<String, String> serverParams) {
        }

        @Override
        public void login(JSONObject params) {
        }

        @Override
        public void pay(OrderPay orderPay) {
        }

        @Override
        public void logout() {
        }
    }
}
