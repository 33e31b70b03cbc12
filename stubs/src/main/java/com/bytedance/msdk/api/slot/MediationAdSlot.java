package com.bytedance.msdk.api.slot;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mediation SDK's ad request (outside code, not rebuilt): the app's ad unit and how
 * many ads it wants.
 */
public class MediationAdSlot {
    private final String adUnitId;
    private final int adCount;

    public MediationAdSlot(String adUnitId, int adCount) {
        this.adUnitId = adUnitId;
        this.adCount = adCount;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdCount() {
        return adCount;
    }

    public Map<String, Object> toParamMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("ad_unit_id", adUnitId);
        params.put("ad_count", adCount);
        return params;
    }
}
