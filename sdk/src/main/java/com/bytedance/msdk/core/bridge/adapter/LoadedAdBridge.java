package com.bytedance.msdk.core.bridge.adapter;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.core.mediation.loader.bridge.BaseBridgeAdapter;

/**
 * The ad a network reports loaded with 60000. It is wrapped like the ad of a 60008: registered with
 * the network, priced or tokened, its events forwarded.
 */
public class LoadedAdBridge extends AdBridge {

    public LoadedAdBridge(BaseBridgeAdapter bridgeAdapter, Bridge bridge) {
        super(bridgeAdapter, bridge);
    }
}
