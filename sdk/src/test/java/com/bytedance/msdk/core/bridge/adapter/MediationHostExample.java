/*
 * Acts as the host around BridgeAdapter. load() starts one load with an AdNetwork built for the
 * chosen Answer, then waits on a queue for the listener's first result. AdNetwork records every
 * code it is called with and answers the request that carries the adapter's callback. Its
 * NetworkAd serves the price, token, ready state and request id, and can push click, reward and
 * close to the wrapper the adapter registered. The host also becomes each loaded ad's event
 * listener, so forwarded events land in events.
 */
package com.bytedance.msdk.core.bridge.adapter;

import android.content.Context;
import android.view.View;

import com.bykv.d.d.d.d.j;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.ad.BaseAd;
import com.bytedance.msdk.api.config.ad.listener.AdEventListener;
import com.bytedance.msdk.api.slot.MediationAdSlot;
import com.bytedance.msdk.core.config.SlotConfig;
import com.bytedance.msdk.core.mediation.loader.bridge.BaseBridgeAdapter;
import com.bytedance.msdk.core.mediation.loader.bridge.custom.result.BridgeError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The mediation SDK's part (example): it creates the adapter, loads through it with one ad network
 * and keeps the result (the ads, or "code:message"); on a loaded ad it listens to the ad's events.
 */
class MediationHostExample implements BaseBridgeAdapter.LoadListener, AdEventListener {
    /** SILENT_AD: an ad that answers neither its price nor its ready state. */
    enum Answer { AD, SILENT_AD, NO_AD, ERROR }

    /**
     * Left open to the tests, which read network.calls and drive network.ad directly.
     */
    final AdNetwork network;
    /**
     * Synchronized because ad events need not arrive on the test's thread.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final SlotConfig slotConfig;
    /**
     * Receives either the ad list or a code:message string; load() takes the first item to arrive.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    MediationHostExample(SlotConfig slotConfig, Answer answer) {
        this.slotConfig = slotConfig;
        // The network takes load-only from the slot, so NetworkAd knows whether to report the
        // finish after registration.
        this.network = new AdNetwork(answer, slotConfig.isLoadOnly());
    }

    Object load(Context context) throws InterruptedException {
        // A new adapter is built for each call; 7 and the MediationAdSlot are the same fixed
        // values in every test.
        new BridgeAdapter().loadAd(context, 7, slotConfig, new MediationAdSlot("unit-1", 1), network, this);
        // Null if nothing arrives within 5 seconds, which makes the test's assertion fail instead
        // of hanging.
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void onLoadSuccess(List<BaseAd> ads) {
        for (BaseAd ad : ads) {
            // Makes the host the ad's listener, so click, reward and close reach events.
            ad.setAd(this);
        }
        results.add(ads);
    }

    @Override
    public void onLoadFail(int code, String message) {
        // E.g. code 20001 with message no fill becomes 20001:no fill.
        results.add(code + ":" + message);
    }

    @Override
    public void onAdClick(View view) {
        events.add("click");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onRewardVerify(Map<String, Object> rewardInfo) {
        events.add("reward");
    }

    /**
     * The ad network: it keeps the codes it is called with, answers the adapter's callback
     * registration (request callback 40002 with 60008, the others with 60000) and, asked to load
     * only, reports the load finished (60017) once the ad is registered.
     */
    static class AdNetwork implements Bridge {
        /**
         * Every type passed to the network or to its ad, in arrival order; synchronized because
         * the adapter's calls need not come on the test thread.
         */
        final List<Integer> calls = Collections.synchronizedList(new ArrayList<Integer>());
        final NetworkAd ad = new NetworkAd();
        private final Answer answer;
        private final boolean loadOnly;
        /**
         * Set by the request that carries it, and used later when a load-only ad is registered.
         */
        private Bridge adapterCallback;

        AdNetwork(Answer answer, boolean loadOnly) {
            this.answer = answer;
            this.loadOnly = loadOnly;
        }

        @Override
        public <T> T call(int type, ValueSet values, Class<T> valueType) {
            calls.add(type);
            // Only these three requests carry the adapter's callback under key 10004, and the
            // network answers at once, before call returns.
            if (type == 40068 || type == 40037 || type == 40002) {
                adapterCallback = values.objectValue(10004, Bridge.class);
                if (answer == Answer.ERROR) {
                    // With Answer ERROR, the callback gets 60001 together with a NetworkError
                    // under key 50006.
                    adapterCallback.call(60001, j.d().d(50006, new NetworkError()).j(), null);
                } else {
                    // Request 40002 is answered with 60008 and the other two with 60000; NO_AD
                    // passes a null ad under 50005.
                    adapterCallback.call(type == 40002 ? 60008 : 60000,
                            j.d().d(50005, answer == Answer.NO_AD ? null : ad).j(), null);
                }
            }
            // The network itself returns nothing to any request.
            return null;
        }

        @Override
        public ValueSet values() {
            return null;
        }

        /**
         * The loaded ad: the adapter registers its wrapper here (40009) and asks its price (40003), token
         * (40004), ready state (40010) and request id (40015); click(), reward() and close() send 60004,
         * 60009 and 60006 to the wrapper.
         */
        class NetworkAd implements Bridge {
            static final int PRICE = 150;
            static final String TOKEN = "bid-token-1";
            static final String REQUEST_ID = "request-1";
            private Bridge wrapper;

            void click() {
                wrapper.call(60004, null, null);
            }

            void reward() {
                wrapper.call(60009, null, null);
            }

            void close() {
                wrapper.call(60006, null, null);
            }

            @Override
            public <T> T call(int type, ValueSet values, Class<T> valueType) {
                calls.add(type);
                switch (type) {
                    case 40009:
                        // The adapter's wrapper arrives under key 50009; click, reward and close
                        // need it, so they only work after this registration.
                        wrapper = values.objectValue(50009, Bridge.class);
                        if (loadOnly) {
                            // In load-only mode the finish report is sent only now, so the adapter
                            // sees it after the ad is registered; it relies on adapterCallback
                            // having been set by the earlier request.
                            adapterCallback.call(60017, null, null);
                        }
                        return null;
                    case 40003:
                        // SILENT_AD leaves the price unanswered; valueType.cast keeps the return
                        // value typed.
                        return answer == Answer.SILENT_AD ? null : valueType.cast(PRICE);
                    case 40004:
                        return valueType.cast(TOKEN);
                    case 40010:
                        return answer == Answer.SILENT_AD ? null : valueType.cast(Boolean.TRUE);
                    case 40015:
                        // The request id is returned inside a map under the key request_id.
                        return valueType.cast(Collections.singletonMap("request_id", REQUEST_ID));
                    default:
                        return null;
                }
            }

            @Override
            public ValueSet values() {
                return null;
            }
        }
    }

    static class NetworkError implements Bridge {
        @Override
        public <T> T call(int type, ValueSet values, Class<T> valueType) {
            return null;
        }

        @Override
        public ValueSet values() {
            // Code 20001 and message no fill under the BridgeError keys, which the adapter reports
            // through onLoadFail.
            return j.d().d(BridgeError.KEY_CODE, 20001).d(BridgeError.KEY_MESSAGE, "no fill").j();
        }
    }
}
