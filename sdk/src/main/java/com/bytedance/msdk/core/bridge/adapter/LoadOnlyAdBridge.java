package com.bytedance.msdk.core.bridge.adapter;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.core.mediation.loader.bridge.BaseBridgeAdapter;

/**
 * The ad a network returns with 60000 while the adapter only loads: wrapped as AdBridge does, but
 * registered, priced or tokened only by start(), so that a network that answers 60017 while it
 * registers finds it already kept. The adapter reports it only when the network sends 60017.
 */
public class LoadOnlyAdBridge extends AdBridge {

    public LoadOnlyAdBridge(BaseBridgeAdapter bridgeAdapter, Bridge bridge) {
        super(bridgeAdapter, bridge, true);
    }
}
