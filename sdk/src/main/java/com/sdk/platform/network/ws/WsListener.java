/*
 * Receives a notification from WsHelper whenever its WebSocket connection opens.
 */
package com.sdk.platform.network.ws;

public interface WsListener {

    public void onConnected();

}
