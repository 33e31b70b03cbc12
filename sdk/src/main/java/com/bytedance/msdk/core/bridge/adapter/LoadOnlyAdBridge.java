package com.bytedance.msdk.core.bridge.adapter;

import com.bykv.d.d.d.d.j;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.ad.BaseAd;
import com.bytedance.msdk.core.mediation.loader.bridge.BaseBridgeAdapter;

/**
 * The ad a network returns with 60000 while the adapter only loads. start() registers it with the
 * network (40009, as AdBridge does); the adapter reports it only when the network sends 60017.
 */
public class LoadOnlyAdBridge extends BaseAd implements Bridge {
    private Bridge bridge;

    public LoadOnlyAdBridge(BaseBridgeAdapter bridgeAdapter, Bridge bridge) {
        this.bridge = bridge;
    }

    public void start() {
        if (bridge != null) {
            com.bykv.d.d.d.d.j builder = j.d();
            builder.d(50009, this);
            bridge.call(40009, builder.j(), null);
        }
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> valueType) {
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
