/*
 * Resolves page keys to URLs and shows them in one WebViewDialog. Launch webview entries whose
 * target type is not ACTIVITY go into normalCache in initSDK. ACTIVITY entries are sent to the
 * server by query, which runs after game start and after each successful payment, and only the
 * keys it returns are kept in activityCache. open resolves a key, fills {name} placeholders from a
 * JSON string and loads the result into the dialog. onCreate must run first, because it creates
 * the dialog.
 */
package com.sdk.platform.core.function.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.sdk.platform.base.BaseFunc;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.function.WebViewFun;
import com.sdk.platform.model.bean.launch.PlatformProduct;
import com.sdk.platform.model.bean.launch.Webview;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.model.ui.WebViewDialog;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewFunImpl extends BaseFunc implements WebViewFun {

    /**
     * Null until onCreate; until then available returns false and open shows nothing.
     */
    private WebViewDialog webViewDialog;

    private final Map<String, String> normalCache = new HashMap<>();
    private final Map<String, String> activityCache = new HashMap<>();

    public WebViewFunImpl(PlatformInfo info, GameInfo gameInfo, SdkCallback callback) {
        super(info, gameInfo, callback);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webViewDialog = new WebViewDialog(getActivity());
    }

    @Override
    public void initSDK() throws Exception {
        for (Webview webview : launch.getWebviews()) {
            // Target type is compared ignoring case; for a duplicate key the later entry replaces
            // the earlier one.
            if (!"ACTIVITY".equalsIgnoreCase(webview.getTargetType())) {
                final String key = webview.getTargetKey();
                final String url = webview.getTargetUrl();
                normalCache.put(key, url);
            }
        }
    }

    @Override
    public void gameStarted() {
        super.gameStarted();
        query();
    }

    @Override
    public void paySuccess(String orderId, PlatformProduct product) {
        super.paySuccess(orderId, product);
        query();
    }

    @Override
    public boolean available(String key) {
        if (webViewDialog == null) {
            return false;
        }
        // Absolute http or https keys count as available without any cache lookup.
        if (key.startsWith("https://") || key.startsWith("http://")) {
            return true;
        }
        // Activity keys become available only after query's response has arrived.
        return normalCache.containsKey(key) || activityCache.containsKey(key);
    }

    private String paramUrl(String key, String data) {
        String url = null;
        // normalCache is checked before activityCache, so a key present in both resolves to the
        // normal URL.
        if (!key.startsWith("https://") && !key.startsWith("http://")) {
            url = normalCache.get(key);
            if (url == null) {
                url = activityCache.get(key);
            }
        }
        // An unknown key is used as the URL itself.
        if (url == null) {
            url = key;
        }
        // Example: url "page?uid={uid}&s={server}" with data {"uid":42} gives
        // "page?uid=42&s={server}"; placeholders without a matching name stay, and values are
        // inserted as plain text.
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject jsonObject = new JSONObject(data);
                final JSONArray names = jsonObject.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        final String name = names.getString(i);
                        final Object value = jsonObject.get(name);
                        final String placeholder = "{" + name + "}";
                        if (url.contains(placeholder)) {
                            url = url.replace(placeholder, value.toString());
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the URL is returned without substitution.
                PlatformLog.e(e);
            }
        }
        return url;
    }

    @Override
    public void open(String key, String data) {
        final String out = paramUrl(key, data);
        if (out == null) {
            return;
        }
        if (webViewDialog != null) {
            // The URL is loaded before the dialog is shown.
            webViewDialog.loadUrl(out);
            webViewDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewDialog != null) {
            webViewDialog.onDestroy();
        }
    }

    /**
     * 查询当前可用的活动页面
     */
    private void query() {
        // Clearing first leaves activity keys unavailable until the response arrives, and empty if
        // the request fails.
        activityCache.clear();
        // This local map holds every candidate. Only the keys the server returns are copied into
        // activityCache.
        final Map<String, String> candidates = new HashMap<>();
        for (Webview webview : launch.getWebviews()) {
            if ("ACTIVITY".equalsIgnoreCase(webview.getTargetType())) {
                final String key = webview.getTargetKey();
                final String url = webview.getTargetUrl();
                candidates.put(key, url);
            }
        }
        // No ACTIVITY entries means no request is sent.
        if (candidates.isEmpty()) {
            return;
        }
        // Keys are sent comma-separated, e.g. "a,b".
        final String keys = TextUtils.join(",", candidates.keySet());
        NetPlatform.me().activityWebviews(keys, new OkResultListener<Set<String>, Object>() {
            @Override
            public void onResult(OKR<Set<String>, Object> okr) {
                if (okr.ok()) {
                    for (String s : okr.getData()) {
                        final String url = candidates.get(s);
                        // Returned keys that are not among the candidates are ignored.
                        if (url != null) {
                            activityCache.put(s, url);
                        }
                    }
                } else {
                    PlatformLog.e(okr.toString());
                }
            }
        });
    }
}
