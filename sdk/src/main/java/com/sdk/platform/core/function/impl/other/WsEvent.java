/*
 * Keeps a websocket open to the SDK host's client log service and sends it player-presence and
 * event messages. The constructor builds the socket URL and headers, connects at once, and sends
 * an online message on connect if the player is already in game. online, offline and event each
 * build a JSON object with an opcode, encrypt its text with DES keyed by the app key, and send it
 * over the shared helper. destroy shuts that helper down.
 */
package com.sdk.platform.core.function.impl.other;

import com.sdk.platform.common.DES;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.network.SdkHeader;
import com.sdk.platform.network.ws.WsHelper;
import com.sdk.platform.network.ws.WsListener;

import java.util.Map;

import org.json.JSONObject;

public class WsEvent {

	private static final String OP_CODE_ONLINE = "ONLINE";

	private static final String OP_CODE_OFFLINE = "OFFLINE";

	private static final String OP_CODE_LOG = "LOG";

	private final PlatformInfo platformInfo;

	private final GameInfo gameInfo;

	private final WsHelper wsHelper;

	public WsEvent(PlatformInfo platformInfo, SdkHeader header, GameInfo gameInfo) {
		this.platformInfo = platformInfo;
		this.gameInfo = gameInfo;
		// The host's scheme is rewritten so an https host becomes wss and an http host becomes ws.
		String uri = String.format("%s/service-log/client/websockets?action=connect", platformInfo.getSdkHost().replace("https://", "wss://").replace("http://", "ws://"));
		// Headers are built from the same query string the URI carries.
		Map<String, String> header2Map = header.header("action=connect");
		wsHelper = new WsHelper(uri, header2Map, new WsListener() {
			@Override
			public void onConnected() {
				// Online is sent only when gameInfo reports the player in game at connect time.
				if (gameInfo.isInGame()) {
					online();
					PlatformLog.d("Websockets connected,send online");
				}
			}
		});
		wsHelper.connect();
	}

	public void online() {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("opcode", OP_CODE_ONLINE);
			jsonBody.put("userId", gameInfo.getUserId());
			jsonBody.put("openId", gameInfo.getOpenId());
			jsonBody.put("serverId", gameInfo.getServerId());
			jsonBody.put("roleId", gameInfo.getRoleId());
			jsonBody.put("roleName", gameInfo.getRoleName());
		} catch (Exception e) {
			PlatformLog.e(e);
		}
		String src = jsonBody.toString();
		String key = platformInfo.getAppKey();
		// A new DES instance is made for each message, keyed with the app key.
		DES des = new DES(key);
		String body = des.encrypt(src);
		wsHelper.send(body);
	}

	public void offline() {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("opcode", OP_CODE_OFFLINE);
		} catch (Exception e) {
			PlatformLog.e(e);
		}
		String src = jsonBody.toString();
		String key = platformInfo.getAppKey();
		DES des = new DES(key);
		String body = des.encrypt(src);
		wsHelper.send(body);
	}

	public void event(String eventKey, String eventValue) {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("opcode", OP_CODE_LOG);
			// Custom events go out under the LOG opcode, marked by type "event".
			jsonBody.put("type", "event");
			jsonBody.put("eventKey", eventKey);
			jsonBody.put("eventValue", eventValue);
		} catch (Exception e) {
			PlatformLog.e(e);
		}
		String src = jsonBody.toString();
		String key = platformInfo.getAppKey();
		DES des = new DES(key);
		String body = des.encrypt(src);
		wsHelper.send(body);
	}

	public void destroy() {
		wsHelper.shutdown();
	}
}
