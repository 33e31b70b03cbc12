/*
 * Holds at most one WsEvent and forwards online, offline and event calls to it. initSDK creates it
 * from the platform info, the SDK headers current at that moment and the game info. Every forward
 * checks that the socket exists. Before initSDK or after onDestroy, calls therefore do nothing,
 * except that events are written to the log.
 */
package com.sdk.platform.core.function.impl;

import com.sdk.platform.base.BaseFunc;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.function.EventFun;
import com.sdk.platform.core.function.impl.other.WsEvent;
import com.sdk.platform.network.PlatformHttp;

/**
 * Reports online state and client events over the platform websocket (WsEvent), opened once the
 * launch data is in. Events before that are only logged.
 */
public class EventFunImpl extends BaseFunc implements EventFun {

    private WsEvent wsEvent;

    public EventFunImpl(PlatformInfo info, GameInfo gameInfo, SdkCallback callback) {
        super(info, gameInfo, callback);
    }

    @Override
    public void initSDK() throws Exception {
        // Repeated initSDK calls keep the existing socket instead of opening another.
        if (wsEvent == null) {
            wsEvent = new WsEvent(platformInfo, PlatformHttp.me().getSdkHeader(), gameInfo);
        }
    }

    @Override
    public void gameStarted() {
        super.gameStarted();
        // Online is sent only if the socket already exists; a game start that comes before initSDK
        // is not replayed later.
        if (wsEvent != null) {
            wsEvent.online();
        }
    }

    @Override
    public void offline() {
        if (wsEvent != null) {
            wsEvent.offline();
        }
    }

    @Override
    public void event(String key, String value) {
        if (wsEvent != null) {
            wsEvent.event(key, value);
        } else {
            PlatformLog.d("event before launch : " + key + " " + value);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wsEvent != null) {
            wsEvent.destroy();
            wsEvent = null;
        }
    }
}
