/*
 * Singleton that sends JSON GET and POST requests and multipart uploads to the host from
 * PlatformInfo through one OkHttpClient. initNetwork must run first: it stores the platform and
 * game info, builds the SdkHeader and creates the client once. Every call goes through request.
 * request adds the signed headers, may show a LoadingDialog, enqueues the call and reads the
 * {code, msg, data} answer on OkHttp's thread. It then posts an OKR to the main looper, where the
 * dialog is closed before the listener runs.
 */
package com.sdk.platform.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sdk.library.okhttp3.Call;
import com.sdk.library.okhttp3.Callback;
import com.sdk.library.okhttp3.MediaType;
import com.sdk.library.okhttp3.MultipartBody;
import com.sdk.library.okhttp3.OkHttpClient;
import com.sdk.library.okhttp3.Request;
import com.sdk.library.okhttp3.RequestBody;
import com.sdk.library.okhttp3.Response;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.ui.LoadingDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.OkHandler;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Requests to the platform server at sdk_host. Paths are relative ("/service-..."); results reach
 * the listener on the main thread (see OKR for the answer format).
 * <p>
 * The loading argument: null shows nothing, "" shows the loading dialog without text, any other
 * text shows it with that text. The overloads without it show the loading dialog without text.
 */
public class PlatformHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created eagerly; every caller shares the one client, header and handler it holds.
     */
    private static final PlatformHttp me = new PlatformHttp();

    public static PlatformHttp me() {
        return me;
    }

    /**
     * Main-looper handler through which every result is delivered.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private PlatformInfo platformInfo;
    private GameInfo gameInfo;
    private SdkHeader sdkHeader;

    private PlatformHttp() {
    }

    /**
     * Can be called again to replace the infos and the header; the client and its timeouts are
     * kept from the first call.
     */
    public void initNetwork(Activity activity, PlatformInfo platformInfo, GameInfo gameInfo) {
        this.platformInfo = platformInfo;
        this.gameInfo = gameInfo;
        this.sdkHeader = new SdkHeader(platformInfo, gameInfo);
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * The platform server's base address, with scheme, e.g. https://sdk.example.com.
     */
    public String getHost() {
        return platformInfo == null ? null : platformInfo.getSdkHost();
    }

    public SdkHeader getSdkHeader() {
        return sdkHeader;
    }

    public <T, E> void get(String path, OkHandler<T, E> okHandler, OkResultListener<T, E> listener) {
        get(path, okHandler, listener, "");
    }

    public <T, E> void get(String path, OkHandler<T, E> okHandler, OkResultListener<T, E> listener, String loading) {
        request(new Request.Builder().url(getHost() + path).get(), path, okHandler, listener, loading);
    }

    public <T, E> void post(String path, JSONObject body, OkHandler<T, E> okHandler, OkResultListener<T, E> listener) {
        post(path, body, okHandler, listener, "");
    }

    public <T, E> void post(String path, JSONObject body, OkHandler<T, E> okHandler, OkResultListener<T, E> listener, String loading) {
        // The body is the JSONObject's toString, sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(JSON, body.toString());
        request(new Request.Builder().url(getHost() + path).post(requestBody), path, okHandler, listener, loading);
    }

    /**
     * Sends the file as the multipart part "file", without a loading dialog.
     */
    public <T, E> void upload(String path, File file, OkHandler<T, E> okHandler, OkResultListener<T, E> listener) {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        request(new Request.Builder().url(getHost() + path).post(requestBody), path, okHandler, listener, null);
    }

    private <T, E> void request(Request.Builder builder, String path, final OkHandler<T, E> okHandler,
                                final OkResultListener<T, E> listener, String loading) {
        // Only the query string is signed: "/service-x?a=1&b=2" passes "a=1&b=2", and a path
        // without '?' passes "".
        final String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
        for (Map.Entry<String, String> entry : sdkHeader.header(query).entrySet()) {
            // Null values are skipped because OkHttp's addHeader rejects null.
            if (entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        final Request request = builder.build();
        // The dialog is shown before the call is enqueued and captured by the callback, so deliver
        // closes the same dialog.
        final LoadingDialog loadingDialog = showLoading(loading);
        PlatformLog.d("Request : " + request.method() + " " + request.url());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PlatformLog.e("Request failed : " + request.url() + " " + e);
                // A timeout and any other IO failure get separate local codes and messages;
                // neither carries server data, so api is false.
                if (e instanceof SocketTimeoutException) {
                    deliver(new OKR<T, E>(OKR.CODE_TIMEOUT, ResKit.getRString("platform_network_timeout"), null, null, false));
                } else {
                    deliver(new OKR<T, E>(OKR.CODE_CONNECTION, ResKit.getRString("platform_network_connection"), null, null, false));
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    // A non-2xx status becomes CODE_SERVER without reading the body; the finally
                    // block still closes the response.
                    if (!response.isSuccessful()) {
                        PlatformLog.e("Response " + response.code() + " : " + request.url());
                        deliver(new OKR<T, E>(OKR.CODE_SERVER, ResKit.getRString("platform_network_server"), null, null, false));
                        return;
                    }
                    body = response.body().string();
                    PlatformLog.d("Response : " + request.url() + " " + body);
                    JSONObject jsonObject = new JSONObject(body);
                    // code is required: a body that is not JSON or has no int code falls into the
                    // catch as CODE_PARSER.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.optString("msg");
                    if (OKR.CODE_OK == code) {
                        // The handler runs on OkHttp's thread and receives data as a string, ""
                        // when it is absent; anything it throws also becomes CODE_PARSER.
                        T data = okHandler.onResult(jsonObject.optString("data"));
                        deliver(new OKR<T, E>(code, msg, data, null, true));
                    } else {
                        // The cast is unchecked, so E has to be the type org.json gives the data
                        // value, such as JSONObject, JSONArray or String; a JSON null gives a null
                        // error.
                        E error = jsonObject.isNull("data") ? null : (E) jsonObject.get("data");
                        deliver(new OKR<T, E>(code, msg, null, error, true));
                    }
                } catch (Exception e) {
                    PlatformLog.e("Response unreadable : " + request.url() + " " + body + " " + e);
                    deliver(new OKR<T, E>(OKR.CODE_PARSER, ResKit.getRString("platform_network_parser"), null, null, false));
                } finally {
                    // Closing releases the connection on every path, the early return included.
                    response.close();
                }
            }

            private void deliver(final OKR<T, E> okr) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isShowing is checked because the dialog may already be gone. The dialog
                        // is closed before the listener runs, so the listener can open its own UI.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        listener.onResult(okr);
                    }
                });
            }
        });
    }

    /**
     * Shown only from the main thread and while an activity is there to hold it.
     */
    private LoadingDialog showLoading(String loading) {
        final Activity activity = PlatformHolder.getActivity();
        // No dialog for a null loading string, when no activity is held, or on a background
        // thread; returning null then tells deliver there is nothing to close.
        if (loading == null || activity == null || activity.isFinishing() || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(loading);
        loadingDialog.show();
        return loadingDialog;
    }
}
