package com.bytedance.msdk.core.mediation.loader.bridge;

import android.content.Context;
import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.ad.BaseAd;
import com.bytedance.msdk.api.slot.MediationAdSlot;
import com.bytedance.msdk.core.config.SlotConfig;

import java.util.List;

/**
 * Stand-in for the mediation SDK's adapter base (outside code, not rebuilt): the SDK hands in the
 * slot, the ad network's bridge and where the result goes, then the adapter loads. Calls to the
 * network leave the main thread.
 */
public abstract class BaseBridgeAdapter {

    public interface LoadListener {
        void onLoadSuccess(List<BaseAd> ads);

        void onLoadFail(int code, String message);
    }

    public SlotConfig slotConfig;
    public MediationAdSlot adSlot;
    protected Bridge bridge;
    private int slotId;
    private LoadListener loadListener;

    public void loadAd(Context context, int slotId, SlotConfig slotConfig, MediationAdSlot adSlot, Bridge adnBridge, LoadListener listener) {
        this.slotId = slotId;
        this.slotConfig = slotConfig;
        this.adSlot = adSlot;
        this.bridge = adnBridge;
        this.loadListener = listener;
        load(context);
    }

    protected abstract void load(Context context);

    protected int getSlotId() {
        return slotId;
    }

    public boolean needsThreadSwitch() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public boolean isLoadOnly() {
        return slotConfig != null && slotConfig.isLoadOnly();
    }

    public void notifyLoadSuccess(List<BaseAd> ads) {
        loadListener.onLoadSuccess(ads);
    }

    public void notifyLoadFail(int code, String message) {
        loadListener.onLoadFail(code, message);
    }
}
