package com.sdk.platform;

import static com.sdk.platform.TestSdk.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sdk.example.GameActivity;
import com.sdk.platform.api.ApiInterface;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.stub.server.PlatformServer;

import org.json.JSONObject;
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

    @Test
    public void eventClientDropsGameKeysStartingWithSdk() throws Exception {
        PlatformServer server = TestSdk.server();
        TestSdk.start();
        ApiInterface api = SdkPlatform.api();
        api.eventClient(false, "SDK_pay", "1");
        api.eventClient(false, "level_up", "5");
        api.eventClient(true, "sdk_own", "");

        waitFor(() -> server.frames().stream().anyMatch(f -> "sdk_own".equals(f.optString("eventKey"))));
        List<JSONObject> frames = server.frames();
        assertTrue(frames.stream().anyMatch(f -> "level_up".equals(f.optString("eventKey")) && "5".equals(f.optString("eventValue"))));
        assertFalse(frames.stream().anyMatch(f -> "SDK_pay".equals(f.optString("eventKey"))));
    }

    @Test
    public void roleUpdateUpgradesOnlyOnAHigherLevel() throws Exception {
        TestSdk.start();
        ApiInterface api = SdkPlatform.api();
        api.gameStarted(false, "r1", "勇者", 10, 0, "1700000000", "");
        TestSdk.idle();
        BaseTemplate channel = PlatformHolder.getTemplate();
        int[] upgrades = new int[1];
        PlatformHolder.setTemplate(new Channel() {
            @Override
            public void roleUpgrade() {
                upgrades[0]++;
            }
        });
        try {
            api.roleUpdate("勇者", 10, 1, "");
            api.roleUpdate("勇者", 11, 1, "");
            api.roleUpdate("勇者", 9, 1, "");
            TestSdk.idle();
        } finally {
            PlatformHolder.setTemplate(channel);
        }
        assertEquals(1, upgrades[0]);
    }

    @Test
    public void cdKeyIsAvailableOnlyInGame() throws Exception {
        GameActivity activity = TestSdk.start();
        ApiInterface api = SdkPlatform.api();
        TestSdk.login("7001");
        waitFor(() -> activity.results.stream().anyMatch(r -> r.contains("LOGIN_SUCCESS")));
        assertFalse(api.cdKeyAvailable());

        api.gameStarted(false, "r2", "法师", 1, 0, "1700000000", "");
        TestSdk.idle();
        assertTrue(api.cdKeyAvailable());

        api.logout();
        TestSdk.idle();
        assertFalse(api.cdKeyAvailable());
    }

    @Test
    public void specialValueAnswersOnlyTest() throws Exception {
        TestSdk.start();
        assertEquals("test", SdkPlatform.api().specialValue("test"));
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
