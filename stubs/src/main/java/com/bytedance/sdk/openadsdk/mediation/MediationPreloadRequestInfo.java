package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Pangle preload request (outside code, not rebuilt): one ad type, one slot, the code
 * ids to preload.
 */
public class MediationPreloadRequestInfo implements IMediationPreloadRequestInfo {
    private final int adType;
    private final AdSlot adSlot;
    private final List<String> codeIds;

    public MediationPreloadRequestInfo(int adType, AdSlot adSlot, List<String> codeIds) {
        this.adType = adType;
        this.adSlot = adSlot;
        this.codeIds = new ArrayList<>(codeIds);
    }

    @Override
    public List<String> getCodeIds() {
        return codeIds;
    }
}
