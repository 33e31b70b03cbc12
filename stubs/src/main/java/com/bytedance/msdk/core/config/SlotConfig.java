package com.bytedance.msdk.core.config;

/**
 * Stand-in for the mediation SDK's per-network slot settings (outside code, not rebuilt).
 */
public class SlotConfig {
    public static final int BIDDING_NONE = 0;
    public static final int BIDDING_CLIENT = 1;
    public static final int BIDDING_SERVER = 2;

    private final String adnSlotId;
    private final int loadMode;
    private final int flowSolution;
    private final int bidding;
    private final boolean loadOnly;

    public SlotConfig(String adnSlotId, int loadMode, int flowSolution, int bidding, boolean loadOnly) {
        this.adnSlotId = adnSlotId;
        this.loadMode = loadMode;
        this.flowSolution = flowSolution;
        this.bidding = bidding;
        this.loadOnly = loadOnly;
    }

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getFlowSolution() {
        return flowSolution;
    }

    public boolean isClientBidding() {
        return bidding == BIDDING_CLIENT;
    }

    public boolean isServerBidding() {
        return bidding == BIDDING_SERVER;
    }

    public boolean isLoadOnly() {
        return loadOnly;
    }
}
