/*
 * Keeps a WebSocket connection to one URL, with the request built once from the URL and headers
 * and a 10-second ping interval. A single-thread scheduler first runs 2 seconds after construction
 * and then 10 seconds after each run ends; while a socket exists but is not open and reconnecting
 * is enabled, it closes the socket and connects again, for at most 11 attempts. The socket
 * listener keeps the shared connected flag current and shows each text message as a toast on the
 * main thread. connect() turns reconnection on, disconnect() turns it off, and shutdown() also
 * stops both thread pools.
 */
package com.sdk.platform.network.ws;

import android.os.Handler;
import android.os.Looper;

import com.sdk.library.okhttp3.OkHttpClient;
import com.sdk.library.okhttp3.Request;
import com.sdk.library.okhttp3.Response;
import com.sdk.library.okhttp3.WebSocket;
import com.sdk.library.okhttp3.WebSocketListener;
import com.sdk.library.okio.ByteString;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.common.PlatformLog;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WsHelper {

    private final ScheduledExecutorService executorService;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WsListener listener;
    private final Request request;
    private final OkHttpClient client;
    private volatile WebSocket webSocket;
    private volatile boolean connected = false;
    private volatile boolean retryConnect = true;
    /**
     * Counts down on each reconnect; the task runs while the value is at least 0, so the values 10
     * through 0 allow 11 attempts in all.
     */
    private volatile int retryConnectTimes = 10;

    public WsHelper(String url, Map<String, String> header, WsListener listener) {
        this.listener = listener;

        // OkRequest
        Request.Builder builder = new Request.Builder();
        // Header entries with null values are skipped rather than added.
        if (header != null) {
            for (String key : header.keySet()) {
                String val = header.get(key);
                if (val == null) continue;
                builder.addHeader(key, val);
            }
        }
        request = builder.url(url).build();

        // OKClient
        client = new OkHttpClient.Builder()
                .pingInterval(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // Retry logic
        executorService = Executors.newScheduledThreadPool(1);
        executorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Nothing happens until connect() has created a first socket.
                if (webSocket == null) return;
                if (connected) return;
                if (!retryConnect) return;
                if (retryConnectTimes < 0) return;
                PlatformLog.d("WebSocket reconnect...");
                // The old socket is closed before connect() replaces the field with a new one.
                webSocket.close(1000, "reconnect");
                connect();
                retryConnectTimes--;
            }
        }, 2, 10, TimeUnit.SECONDS);

    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        // When already open, no new socket is made, but reconnection is still switched back on.
        if (!connected) {
            webSocket = client.newWebSocket(request, socketListener);
        }
        retryConnect = true;
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.cancel();
        }
        // Clearing the flag stops the scheduler from reopening the socket after cancel.
        retryConnect = false;
    }

    public void send(String text) {
        webSocket.send(text);
    }

    public void shutdown() {
        retryConnect = false;
        if (webSocket != null) {
            webSocket.close(1000, "Bye");
        }
        client.dispatcher().executorService().shutdown();
        executorService.shutdown();
        // Null makes any scheduled run that still happens return at its first check.
        webSocket = null;
    }

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            connected = true;
            if (listener != null) {
                listener.onConnected();
            }
            PlatformLog.d("WebSocket connected");
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            PlatformLog.d("WebSocket onMessage: " + text);
            // OkHttp calls the listener on its own threads, so the toast is posted to the main
            // looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SdkPlatform.api().showToast(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            PlatformLog.d("WebSocket onMessage byteString: " + bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            PlatformLog.d("WebSocket onClosing: " + code + "/" + reason);
            // Answers the server's close frame; connected is cleared so the scheduler may
            // reconnect.
            webSocket.close(1000, null);
            connected = false;
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            PlatformLog.d("WebSocket onClosed: " + code + "/" + reason);
            connected = false;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            PlatformLog.d("WebSocket onFailure: throwable=" + t + " response=" + response);
            webSocket.close(1000, null);
            connected = false;
        }
    };

}
