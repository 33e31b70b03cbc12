/*
 * Wraps an ad returned through a network-side Bridge as a BaseAd, and is itself a Bridge so that
 * network can report clicks, closes and rewards back. On start it hands itself to the wrapped
 * bridge, then fetches either a price or a token, depending on the slot's bidding mode. Queries to
 * the wrapped bridge (price, token, ready status, request id) run on the caller's thread. When the
 * owning adapter's needsThreadSwitch is true, they are instead submitted to ThreadHelper and
 * awaited for at most 500 ms, with a fallback value if none arrives. Bid result and loss
 * notifications are forwarded only for client-bidding slots.
 */
package com.bytedance.msdk.core.bridge.adapter;

import android.view.View;

import com.bykv.d.d.d.d.j;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.ad.BaseAd;
import com.bytedance.msdk.api.config.ad.listener.AdEventListener;
import com.bytedance.msdk.api.slot.MediationAdSlot;
import com.bytedance.msdk.base.thread.ThreadHelper;
import com.bytedance.msdk.core.config.SlotConfig;
import com.bytedance.msdk.core.mediation.loader.bridge.BaseBridgeAdapter;
import com.bytedance.msdk.core.record.AdCloseRecorder;
import com.bytedance.sdk.component.utils.q;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AdBridge extends BaseAd implements Bridge {
    /**
     * Every query and notification goes through this bridge; when it is null, queries return their
     * defaults (0, empty string, null, not ready) and notifications are skipped.
     */
    private Bridge bridge;
    private MediationAdSlot adSlot;
    private SlotConfig slotConfig;
    /**
     * Volatile so that a value set in onAdShow is visible to isShown on any thread.
     */
    private volatile boolean adShown = false; // 广告是否展示
    /**
     * Its needsThreadSwitch result decides, on every query, whether the bridge is called inline or
     * through ThreadHelper with a 500 ms wait.
     */
    private BaseBridgeAdapter callbackOwner;

    public AdBridge(BaseBridgeAdapter bridgeAdapter, Bridge bridge) {
        this(bridgeAdapter, bridge, false);
    }

    /**
     * With deferStart the ad is not registered, priced or tokened until start() is called.
     */
    AdBridge(BaseBridgeAdapter bridgeAdapter, Bridge bridge, boolean deferStart) {
        this.bridge = bridge;
        this.callbackOwner = bridgeAdapter;
        // slotConfig and adSlot are read once here; later reassignment of the adapter's fields is
        // not seen by this ad.
        this.slotConfig = bridgeAdapter.slotConfig;
        this.adSlot = bridgeAdapter.adSlot;
        if (!deferStart) {
            start();
        }
    }

    /**
     * Registration runs before pricing so the wrapped bridge already holds this object when asked
     * for a price or token. Client bidding wins if both flags are set; with a null slotConfig or
     * neither flag, only registration happens. Each call repeats registration and the price or
     * token fetch.
     */
    public void start() {
        registerBridge();

        if (this.slotConfig != null) {
            if (slotConfig.isClientBidding()) {
                setPrice(getPriceValue());
            } else if (slotConfig.isServerBidding()) {
                setToken(getToken());
            }
        }
    }

    /**
     * 获取返回价格
     *
     * @return 获取返回价格
     */
    private int getPrice() {
        if (bridge == null) {
            return 0;
        }

        // A null answer is handled below, so a bridge that does not implement code 40003 yields 0
        // instead of an unboxing error.
        Integer price = bridge.call(40003, null, Integer.class);

        // No price, or a price of -1, from the bridge is reported as 0.
        return price == null || price == -1 ? 0 : price;
    }

    /**
     * Unlike getRequestId, a timeout over 500 ms, an interrupt or an exception yields null here
     * rather than an empty string.
     */
    private String getRequestIdSafely() {
        Future<String> result = ThreadHelper.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getRequestId();
            }
        });

        try {
            return result.get(500L, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            // do nothing
        }

        return null;
    }

    /**
     * 获取token
     */
    private String getToken() {
        // Picks the ThreadHelper path with a 500 ms limit, or a direct call, using the same
        // needsThreadSwitch test as every other query.
        if (callbackOwner != null && callbackOwner.needsThreadSwitch()) {
            return getTokenAsync();
        } else {
            return getTokenSync();
        }
    }

    private void sendBidResult(Map<String, Object> bids) {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50010, bids);
            bridge.call(40014, builder.j(), Void.class);
        }
    }

    private AdEventListener getAdDelegate() {
        // Unchecked cast of the inherited ad field; each caller tests instanceof AdEventListener
        // first, since the cast throws otherwise.
        return (AdEventListener) ad;
    }

    /**
     * 异步获取token
     */
    private String getTokenAsync() {
        Future<String> future = ThreadHelper.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getTokenSync();
            }
        });

        String token;

        try {
            // A timeout, interrupt or task exception all give an empty token, and a null token is
            // also mapped to empty.
            token = future.get(500L, TimeUnit.MILLISECONDS);
        } catch (Exception throwable) {
            q.d(throwable);
            return "";
        }

        return token != null ? token : "";
    }

    private void registerBridge() {
        if (bridge != null) {
            j builder = j.d();
            // Passes this object under key 50009 so the wrapped bridge can later invoke call()
            // with event codes.
            builder.d(50009, this);
            bridge.call(40009, builder.j(), null);
        }
    }

    /**
     * 同步获取token
     */
    private String getTokenSync() {
        if (bridge == null) {
            return "";
        }

        // The bridge's answer is returned as is, so it can be null on this path; only
        // getTokenAsync turns null into an empty string.
        return bridge.call(40004, null, String.class);
    }

    private void notifyLoss(int loss) {
        if (bridge != null) {
            j builder = j.d();
            builder.d(50007, loss);
            bridge.call(40013, builder.j(), Void.class);
        }
    }

    /**
     * 同步获取ready status
     */
    private MediationConstant.AdIsReadyStatus queryReadyStatus() {
        // Ready only when a bridge exists and it answers true; no answer is not ready.
        return (bridge != null && Boolean.TRUE.equals(bridge.call(40010, null, Boolean.class))) ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    private View getAdView() {
        if (bridge != null) {
            return bridge.call(40035, null, View.class);
        }

        return null;
    }

    /**
     * 异步获取ready Status
     */
    private MediationConstant.AdIsReadyStatus queryReadyStatusAsync() {
        Future<MediationConstant.AdIsReadyStatus> future = ThreadHelper.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return queryReadyStatus();
            }
        });

        try {
            // A null result or any exception, including a timeout after 500 ms, is reported as not
            // ready.
            MediationConstant.AdIsReadyStatus readyStatus = future.get(500L, TimeUnit.MILLISECONDS);

            return readyStatus == null ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY : readyStatus;
        } catch (Exception throwable) {
            q.d(throwable);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * 异步获取price
     */
    private int getPriceAsync() {
        Future<Integer> result = ThreadHelper.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return getPrice();
            }
        });

        try {
            Integer price = result.get(500L, TimeUnit.MILLISECONDS);
            return price == null ? 0 : price;
        } catch (Exception throwable) {
            q.d(throwable);
            return 0;
        }
    }

    private String getRequestId() {
        if (bridge != null) {
            // The request id is read from the "request_id" entry and converted with toString, so
            // non-string ids also work; a missing map or entry gives an empty string.
            Map<String, Object> ext = bridge.call(40015, null, Map.class);

            if (ext != null) {
                Object requestId = ext.get("request_id");

                return requestId != null ? requestId.toString() : "";
            }
        }

        return "";
    }

    /**
     * The int price is widened to double for setPrice, e.g. a bridge answer of 1500 becomes 1500.0
     * and an answer of -1 becomes 0.0.
     */
    private double getPriceValue() {
        if (bridge == null) {
            return 0.0f;
        }

        double priceValue;

        if (callbackOwner != null && callbackOwner.needsThreadSwitch()) {
            priceValue = getPriceAsync();
        } else {
            priceValue = getPrice();
        }

        return priceValue;
    }

    private void notifyShow() {
        if (bridge != null) {
            bridge.call(40011, null, Void.class);
        }
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> valueType) {
        // Only codes 60004, 60006 and 60009 are handled, as click, close and reward; every code
        // returns null, and events are dropped when ad is not an AdEventListener.
        if (type == 60004) {
            if (ad instanceof AdEventListener) {
                getAdDelegate().onAdClick(null);
            }
        } else if (type == 60006) {
            if (ad instanceof AdEventListener) {
                if (adSlot != null) {
                    // The close is recorded against the ad unit id before the listener is told,
                    // and only when an adSlot exists.
                    AdCloseRecorder.record(adSlot.getAdUnitId());
                }
                getAdDelegate().onAdClosed();
            }
        } else if (type == 60009) {
            if (ad instanceof AdEventListener) {
                getAdDelegate().onRewardVerify(null);
            }
        }

        return null;
    }

    @Override
    public void onBidResult(final Map<String, Object> bids) {
        // Bid results are sent only for client-bidding slots with a non-null map.
        if (slotConfig == null) {
            return;
        }

        if (!slotConfig.isClientBidding()) {
            return;
        }

        if (bids == null) {
            return;
        }

        if (callbackOwner != null && callbackOwner.needsThreadSwitch()) {
            // Runs without waiting; the caller returns before the bridge receives the bids.
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    sendBidResult(bids);
                }
            });
        } else {
            sendBidResult(bids);
        }
    }

    @Override
    public void onBidLoss(Map<String, Object> win) {
        if (slotConfig == null) {
            return;
        }

        if (!slotConfig.isClientBidding()) {
            return;
        }

        // The loss price is read on the calling thread before any switch, and the cast truncates,
        // e.g. 12.9 becomes 12.
        final int loss = (int) getLossPrice();

        if (callbackOwner != null && callbackOwner.needsThreadSwitch()) {
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    notifyLoss(loss);
                }
            });
        } else {
            notifyLoss(loss);
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus getReadyStatus() {
        return callbackOwner != null && callbackOwner.needsThreadSwitch() ? queryReadyStatusAsync() : queryReadyStatus();
    }

    @Override
    public boolean isShown() {
        return adShown;
    }

    @Override
    public View getView() {
        return getAdView();
    }

    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public String obtainRequestId() {
        // The threaded path can return null on timeout, while the direct path returns an empty
        // string when no id exists.
        return callbackOwner != null && callbackOwner.needsThreadSwitch() ? getRequestIdSafely() : getRequestId();
    }

    @Override
    public void onAdShow() {
        super.onAdShow();

        // The flag is set before notifyShow is posted, so isShown is already true when the bridge
        // hears of the show.
        adShown = true; // 设置ad是否展示状态

        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                notifyShow();
            }
        });
    }
}
