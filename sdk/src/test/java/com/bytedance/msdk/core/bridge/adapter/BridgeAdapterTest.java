/*
 * Runs BridgeAdapter loads through MediationHostExample with different slot configurations and
 * network answers. Each test checks the exact sequence of codes the network receives, the result
 * the host gets, and the ad events forwarded to the host. Every test builds its own hosts, so the
 * recorded calls and events start empty.
 */
package com.bytedance.msdk.core.bridge.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.msdk.ad.BaseAd;
import com.bytedance.msdk.core.config.SlotConfig;
import com.bytedance.msdk.core.bridge.adapter.MediationHostExample.AdNetwork.NetworkAd;
import com.bytedance.msdk.core.bridge.adapter.MediationHostExample.Answer;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
// Loaded by another program, not by the SDK's TemplateApp: a plain Application hosts it.
@Config(application = Application.class)
public class BridgeAdapterTest {

    /** Loads once with an ad and once with the network's error; gives the host that got the ad. */
    private static MediationHostExample loadsThenFails(SlotConfig config, Class<?> adType, Integer... flow) throws Exception {
        MediationHostExample host = new MediationHostExample(config, Answer.AD);
        List<?> ads = (List<?>) host.load(RuntimeEnvironment.getApplication());
        assertEquals(1, ads.size());
        assertEquals(adType, ads.get(0).getClass());
        List<Integer> calls = new ArrayList<>(Arrays.asList(flow));
        // A loaded ad also registers its wrapper with the network, which adds 40009 after the
        // flow's own codes; a failed load never gets an ad, so the failing host records only the
        // flow.
        calls.add(40009);
        assertEquals(calls, host.network.calls);

        MediationHostExample failing = new MediationHostExample(config, Answer.ERROR);
        // The NetworkError's code and message, joined by onLoadFail as code:message.
        assertEquals("20001:no fill", failing.load(RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList(flow), failing.network.calls);
        return host;
    }

    @Test
    public void initFlowLoadsOrFails() throws Exception {
        // Each test passes the code sequence expected for its slot configuration; the last code is
        // the request the network answers.
        loadsThenFails(new SlotConfig("adn-1", 4, 1, SlotConfig.BIDDING_NONE, false), LoadedAdBridge.class,
                40031, 40030, 40019, 40020, 40018, 40068);
    }

    @Test
    public void startLoadFlowLoadsOrFails() throws Exception {
        loadsThenFails(new SlotConfig("adn-1", 4, 2, SlotConfig.BIDDING_NONE, false), LoadedAdBridge.class,
                40036, 40019, 40020, 40037);
    }

    @Test
    public void startFlowLoadsOrFailsAndForwardsTheAdsEvents() throws Exception {
        MediationHostExample host = loadsThenFails(new SlotConfig("adn-1", 1, 0, SlotConfig.BIDDING_NONE, false),
                AdBridge.class, 40066, 40067, 40002);
        // close() sends 60006 to the wrapper registered by the ad; the host, set on the ad in
        // onLoadSuccess, records closed.
        host.network.ad.close();
        assertEquals(Arrays.asList("closed"), host.events);
    }

    @Test
    public void adWithoutPriceOrReadyAnswerIsPricedZeroAndNotReady() throws Exception {
        // Client bidding with SILENT_AD: the network returns null both for the price and for the
        // ready state.
        MediationHostExample host = new MediationHostExample(
                new SlotConfig("adn-1", 1, 0, SlotConfig.BIDDING_CLIENT, false), Answer.SILENT_AD);
        Object ads = host.load(RuntimeEnvironment.getApplication());
        assertTrue(String.valueOf(ads), ads instanceof List);
        BaseAd ad = (BaseAd) ((List<?>) ads).get(0);
        // A price the network leaves unanswered comes back as 0.
        assertEquals(0, ad.getBidPrice(), 0);
        // asked off the main thread, so the bridge is called directly
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, CompletableFuture.supplyAsync(ad::getReadyStatus).get());
    }

    @Test
    public void loadOnlyReportsTheNetworksAdWhenTheNetworkFinishesOrFailsWithoutAnAd() throws Exception {
        // With the final flag true, the network treats the slot as load-only and the adapter
        // answers with a LoadOnlyAdBridge.
        SlotConfig config = new SlotConfig("adn-1", 4, 1, SlotConfig.BIDDING_CLIENT, true);
        MediationHostExample host = new MediationHostExample(config, Answer.AD);
        BaseAd ad = (BaseAd) ((List<?>) host.load(RuntimeEnvironment.getApplication())).get(0);
        assertEquals(LoadOnlyAdBridge.class, ad.getClass());
        // the network reports the load finished while the ad registers: the price comes after
        for (int i = 0; i < 500 && ad.getBidPrice() != NetworkAd.PRICE; i++) {
            Thread.sleep(10);
        }
        // The loop above waits up to 500 × 10 ms, or 5 seconds, for the price that arrives after
        // the load-finished report.
        assertEquals(NetworkAd.PRICE, ad.getBidPrice(), 0);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, ad.getReadyStatus());
        assertEquals(NetworkAd.REQUEST_ID, ad.obtainRequestId());
        ad.onAdShow();
        // Runs the main-thread work queued by onAdShow; after it, the network must have received
        // 40011.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.network.calls.contains(40011));
        host.network.ad.click();
        host.network.ad.reward();
        host.network.ad.close();
        // Each network event reaches the host in the order it was sent.
        assertEquals(Arrays.asList("click", "reward", "closed"), host.events);

        MediationHostExample serverBidding = new MediationHostExample(
                new SlotConfig("adn-1", 4, 1, SlotConfig.BIDDING_SERVER, true), Answer.AD);
        BaseAd tokened = (BaseAd) ((List<?>) serverBidding.load(RuntimeEnvironment.getApplication())).get(0);
        // Server bidding: polls for up to 5 seconds for the token the network answers with.
        for (int i = 0; i < 500 && tokened.getBidToken() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(NetworkAd.TOKEN, tokened.getBidToken());

        // NO_AD hands the adapter a null ad, which it reports as a failure with this code and
        // message.
        assertEquals("-999:adn return data is null",
                new MediationHostExample(config, Answer.NO_AD).load(RuntimeEnvironment.getApplication()));
    }
}
