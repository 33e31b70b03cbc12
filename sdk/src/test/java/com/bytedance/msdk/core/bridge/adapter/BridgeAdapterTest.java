package com.bytedance.msdk.core.bridge.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.msdk.core.config.SlotConfig;
import com.bytedance.msdk.core.bridge.adapter.MediationHostExample.Answer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        calls.add(40009);
        assertEquals(calls, host.network.calls);

        MediationHostExample failing = new MediationHostExample(config, Answer.ERROR);
        assertEquals("20001:no fill", failing.load(RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList(flow), failing.network.calls);
        return host;
    }

    @Test
    public void initFlowLoadsOrFails() throws Exception {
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
        host.network.ad.close();
        assertEquals(Arrays.asList("closed"), host.events);
    }

    @Test
    public void loadOnlyReportsTheAdWhenTheNetworkFinishesOrFailsWithoutAnAd() throws Exception {
        SlotConfig config = new SlotConfig("adn-1", 4, 1, SlotConfig.BIDDING_NONE, true);
        List<?> ads = (List<?>) new MediationHostExample(config, Answer.AD).load(RuntimeEnvironment.getApplication());
        assertEquals(LoadOnlyAdBridge.class, ads.get(0).getClass());
        assertEquals("-999:adn return data is null",
                new MediationHostExample(config, Answer.NO_AD).load(RuntimeEnvironment.getApplication()));
    }
}
