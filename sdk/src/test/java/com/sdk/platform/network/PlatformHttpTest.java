/*
 * Robolectric tests of the platform HTTP layer against the test server. One test sends a launch
 * request whose device data travels DES-encrypted with the app key, and checks the parsed answer.
 * The other covers three ways a call fails, each with its OKR code and isApi flag. setUp
 * initialises PlatformHttp's singleton before any request. Each call's callback stores its OKR in
 * an AtomicReference, which await polls.
 */
package com.sdk.platform.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sdk.example.Game;
import com.sdk.platform.common.DES;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.stub.server.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The platform transport against the stand-in server: DES request data, signed headers, the
 * answer envelope and OKR's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformHttpTest {

    private final Game game = new Game();
    private final PlatformServer server = game.server;

    @Before
    public void setUp() {
        // A bare Activity is enough, since only the network layer is exercised.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must run before NetPlatform or PlatformHttp sends a request in these tests.
        PlatformHttp.me().initNetwork(activity, new PlatformInfo(activity, "jx", 1), new GameInfo());
    }

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    /**
     * Callbacks may arrive on another thread, hence the AtomicReference; this waits until it is
     * set and returns it.
     */
    private <T> OKR<T, Object> await(AtomicReference<OKR<T, Object>> result) {
        game.await("the answer", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void launchDataGoesEncryptedAndTheAnswerIsParsed() throws Exception {
        AtomicReference<OKR<Launch, Object>> result = new AtomicReference<>();
        // Sends launch with the advertising id ad-1; result::set receives the OKR.
        NetPlatform.me().launch("ad-1", result::set);

        OKR<Launch, Object> okr = await(result);
        // okr.toString() is the failure message, so a failed launch shows its code and message.
        assertTrue(okr.toString(), okr.ok());
        assertEquals(1, okr.getData().getGateway().getGatewayId());
        assertEquals(server.appId, okr.getData().getGateway().getGatewayParams().getInt("appId"));
        // The last logged request is launch. Its body is cloned because reading an okio Buffer
        // consumes it, and the clone leaves the logged body intact.
        String body = server.requests().get(server.requests().size() - 1).getBody().clone().readUtf8();
        // advertisingId must not appear in the plain body; it travels only inside the encrypted
        // data field.
        assertFalse(body, body.contains("advertisingId"));
        // Decrypting data with the server's appKey gives back the device JSON.
        JSONObject device = new JSONObject(new DES(server.appKey)
                .decrypt(new JSONObject(body).getString("data")));
        assertEquals("ad-1", device.getString("advertisingId"));
    }

    @Test
    public void failuresCarryTheServersOrALocalCode() throws Exception {
        // The server's own refusal: its code and message, isApi.
        AtomicReference<OKR<String, Object>> refused = new AtomicReference<>();
        NetPlatform.me().cdKey("NO-SUCH-KEY", refused::set);
        OKR<String, Object> okr = await(refused);
        assertEquals(PlatformServer.ERROR_NOT_FOUND, okr.getCode());
        assertEquals("兑换码无效", okr.getMsg());
        assertTrue(okr.isApi());

        // An answer the handler cannot read.
        AtomicReference<OKR<Integer, Object>> unreadable = new AtomicReference<>();
        // The servers path returns data that parseInt cannot read, so onResult throws. The call
        // then ends with CODE_PARSER instead of a server code.
        PlatformHttp.me().get("/service-user/client/device/servers", new OkHandler<Integer, Object>() {
            @Override
            public Integer onResult(String data) {
                return Integer.parseInt(data);
            }
        }, unreadable::set, null);
        assertEquals(OKR.CODE_PARSER, await(unreadable).getCode());
        // A local failure, so isApi is false.
        assertFalse(unreadable.get().isApi());

        // No server at all.
        server.shutdown();
        AtomicReference<OKR<String, Object>> unreachable = new AtomicReference<>();
        // With the server shut down the request gets no answer at all, which gives
        // CODE_CONNECTION.
        NetPlatform.me().cdKey("GIFT2024", unreachable::set);
        assertEquals(OKR.CODE_CONNECTION, await(unreachable).getCode());
        assertFalse(unreachable.get().isApi());
    }
}
