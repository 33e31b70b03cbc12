/*
 * Drives an ad load through a network-side Bridge, using the bridge, adSlot and slotConfig
 * inherited from BaseBridgeAdapter. load picks a thread, then loadAd sends the location and
 * chooses one of three call sequences from the slot's load mode and flow solution. Each sequence
 * sends context and slot data to the bridge and ends by registering a BridgeCallback. The network
 * later reports success or failure through that callback. BridgeCallback turns those reports into
 * AdBridge, LoadedAdBridge or LoadOnlyAdBridge instances for notifyLoadSuccess, or calls
 * notifyLoadFail.
 */
package com.bytedance.msdk.core.bridge.adapter;

import android.content.Context;

import com.bykv.d.d.d.d.j;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.ad.BaseAd;
import com.bytedance.msdk.api.config.LocationInfo;
import com.bytedance.msdk.base.thread.ThreadHelper;
import com.bytedance.msdk.core.CoreManager;
import com.bytedance.msdk.core.mediation.loader.bridge.BaseBridgeAdapter;
import com.bytedance.msdk.core.mediation.loader.bridge.custom.result.BridgeError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeAdapter extends BaseBridgeAdapter {

    /**
     * adSlot is not null-checked here, so it must be set whenever bridge is; the same holds for
     * sendDeviceInfo, sendMediaInfo and sendExtraParams.
     */
    private void sendPriority() {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50010, adSlot.toParamMap());
            bridge.call(40020, builder.j(), null);
        }
    }

    private void sendSlotId() {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50022, 0);
            bridge.call(40067, builder.j(), null);
        }
    }

    /**
     * Location is sent first for every load, even when slotConfig is null, in which case nothing
     * else is sent. Example: load mode 4 with flow solution 2 runs startLoadFlow; mode 4 with
     * solution 1 runs initFlow; any other mode or solution runs startFlow.
     */
    private void loadAd(Context context) {
        sendLocation();
        if (slotConfig != null) {
            // 按加载模式选择调用流程
            if (slotConfig.getLoadMode() == 4) {
                int flowSolution = slotConfig.getFlowSolution();
                if (flowSolution == 1) {
                    initFlow(context);
                } else if (flowSolution == 2) {
                    startLoadFlow(context);
                } else {
                    startFlow(context);
                }
            } else {
                startFlow(context);
            }
        }
    }

    /**
     * Skipped without an adSlot, so initFlow then ends with no callback registered and no load
     * result ever arrives.
     */
    private void registerCallback() {
        if (bridge == null || adSlot == null) {
            return;
        }
        j builder = j.d();
        builder.d(10004, new BridgeCallback(this));
        builder.d(10013, 1);
        bridge.call(40068, builder.j(), null);
    }

    /**
     * The slot id from getSlotId goes under key 50002 next to the network slot id and context;
     * sendLoadContext builds the same entries for call 40036.
     */
    private void sendAppContext(Context context) {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50000, slotConfig.getAdnSlotId());
            builder.d(10000, context);
            int slotId = getSlotId();
            builder.d(50002, slotId);
            bridge.call(40030, builder.j(), null);
        }
    }

    private void sendDeviceInfo() {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50010, adSlot.toParamMap());
            bridge.call(40018, builder.j(), null);
        }
    }

    private void sendContextInit(Context context) {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50000, slotConfig.getAdnSlotId());
            builder.d(10000, context);
            bridge.call(40066, builder.j(), null);
        }
    }

    /**
     * Same callback entries as registerCallback, sent with call 40037 for the startLoadFlow
     * sequence.
     */
    private void registerListener() {
        if (bridge == null || adSlot == null) {
            return;
        }
        j builder = j.d();
        builder.d(10004, new BridgeCallback(this));
        builder.d(10013, 1);
        bridge.call(40037, builder.j(), null);
    }

    /**
     * All data calls come before registerCallback, so the callback is registered only after the
     * bridge has every parameter of this sequence.
     */
    private void initFlow(Context context) {
        if (slotConfig != null) {
            sendExtraParams();
            sendAppContext(context);
            sendMediaInfo();
            sendPriority();
            sendDeviceInfo();
            registerCallback();
        }
    }

    private void sendMediaInfo() {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50010, adSlot.toParamMap());
            bridge.call(40019, builder.j(), null);
        }
    }

    private void startLoadFlow(Context context) {
        if (slotConfig != null) {
            sendLoadContext(context);
            sendMediaInfo();
            sendPriority();
            registerListener();
        }
    }

    /**
     * Checks slotConfig rather than adSlot, unlike the other two registration methods.
     */
    private void registerRequestCallback() {
        if (bridge == null || slotConfig == null) {
            return;
        }
        j builder = j.d();
        builder.d(10004, new BridgeCallback(this));
        bridge.call(40002, builder.j(), null);
    }

    /**
     * When the provider has no location the map stays empty and no call is made; loc_time is whole
     * seconds, e.g. 5500 ms becomes "5".
     */
    private void sendLocation() {
        Map<String, String> map = new HashMap<>();
        LocationInfo location = CoreManager.getInstance().getLocationProvider().getLocation();

        if (location != null) {
            map.put("lng", String.valueOf(location.getLongitude())); // 经度
            map.put("lat", String.valueOf(location.getLatitude())); // 纬度
            map.put("loc_time", String.valueOf(System.currentTimeMillis() / 1000)); // 当前时间 秒

        }

        if (map.size() > 0) {
            j builder = j.d();
            builder.d(50010, map);
            if (bridge != null) {
                bridge.call(40025, builder.j(), null);
            }
        }
    }

    private void sendLoadContext(Context context) {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50000, slotConfig.getAdnSlotId());
            builder.d(10000, context);
            int slotId = getSlotId();
            builder.d(50002, slotId);
            bridge.call(40036, builder.j(), null);
        }
    }

    private void sendExtraParams() {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50014, adSlot.getAdCount());
            bridge.call(40031, builder.j(), null);
        }
    }

    /**
     * Relies on loadAd's slotConfig check, since sendContextInit reads slotConfig without testing
     * it.
     */
    private void startFlow(Context context) {
        sendContextInit(context);
        sendSlotId();
        registerRequestCallback();
    }

    @Override
    protected void load(final Context context) {
        // With a thread switch the load runs on ThreadHelper and this method returns at once;
        // otherwise loadAd runs on the caller's thread.
        if (needsThreadSwitch()) {
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    loadAd(context);
                }
            });
            return;
        }
        loadAd(context);
    }


    /**
     * Receives load results from the network bridge; one instance is created per registration. The
     * initialized flag lets only the first 60001 or 60008 report a result, while 60000 and 60017
     * neither read nor set it.
     */
    static class BridgeCallback implements Bridge {
        private BaseBridgeAdapter adapter;
        private volatile boolean initialized = false;
        /**
         * Set on a load-only 60000 and reported only when a later 60017 arrives.
         */
        private LoadOnlyAdBridge delegate;

        public BridgeCallback(BaseBridgeAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public <T> T call(int type, ValueSet values, Class<T> valueType) {
            switch (type) {
                case 60000:
                    // Code 60000 delivers the ad's bridge under key 50005; a missing bridge is a
                    // load failure with code -999.
                    Bridge adnCallback = values.objectValue(50005, Bridge.class);

                    if (adnCallback == null) {
                        if (adapter == null) {
                            return null;
                        }
                        adapter.notifyLoadFail(-999, "adn return data is null");
                        return null;
                    }

                    BaseAd adBridge;

                    // In load-only mode the ad is started explicitly and kept, not reported;
                    // success waits for 60017.
                    if (adapter.isLoadOnly()) {
                        delegate = new LoadOnlyAdBridge(adapter, adnCallback);
                        delegate.start();
                        return null;
                    }
                    if (adapter == null) {
                        return null;
                    }
                    adBridge = new LoadedAdBridge(adapter, adnCallback);
                    List<BaseAd> list = new ArrayList<>(1);
                    list.add(adBridge);
                    adapter.notifyLoadSuccess(list);
                    break;

                case 60001:
                    // The first failure or 60008 sets initialized, so repeated failures produce a
                    // single notifyLoadFail.
                    if (!initialized) {
                        initialized = true;
                        if (adapter == null) {
                            return null;
                        }

                        BridgeError error = new BridgeError(values.objectValue(50006, Bridge.class));
                        adapter.notifyLoadFail(error.getCode(), error.getMessage());
                    }
                    break;

                case 60008:
                    // Ignored after any earlier 60001 or 60008; the flag is set before the null
                    // checks, so even a failed attempt blocks later ones.
                    if (initialized) {
                        return null;
                    }
                    initialized = true;
                    Bridge listenerBridge = values.objectValue(50005, Bridge.class);
                    if (adapter == null) {
                        return null;
                    }

                    if (listenerBridge == null) {
                        adapter.notifyLoadFail(-999, "adn return data is null");
                        return null;
                    }

                    // AdBridge's public constructor registers and prices the ad immediately,
                    // before success is reported.
                    adBridge = new AdBridge(adapter, listenerBridge);
                    List<BaseAd> adLists = new ArrayList<>(1);
                    adLists.add(adBridge);
                    adapter.notifyLoadSuccess(adLists);
                    break;
                case 60017:

                    if (adapter == null) {
                        return null;
                    }
                    // Without an earlier load-only 60000 there is no ad to report, so this counts
                    // as a load failure with code -999.
                    if (delegate == null) {
                        adapter.notifyLoadFail(-999, "adn return data is null");
                        return null;
                    }
                    List<BaseAd> list2 = new ArrayList<>(1);
                    list2.add(delegate);
                    adapter.notifyLoadSuccess(list2);
                    break;
            }

            return null;
        }

        @Override
        public ValueSet values() {
            return null;
        }
    }
}
