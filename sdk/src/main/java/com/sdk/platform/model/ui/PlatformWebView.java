/*
 * Wraps a WebView and a centred progress bar in a FrameLayout; the page stays hidden while the bar
 * shows progress and is revealed at 100 percent. loadUrl fills {name} placeholders from the game
 * and platform info fields, loads the page and clears back history once it finishes. Navigation is
 * intercepted: URLs containing /dismiss hide the view through the listener, platform-host links
 * are reloaded with SDK headers, other http(s) pages load normally, and any other scheme goes to
 * the system as an ACTION_VIEW intent. Pages can copy text to the clipboard through the
 * PlatformWebView JavaScript object.
 */
package com.sdk.platform.model.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.ResKit;
import com.sdk.platform.common.SysKit;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.network.PlatformHttp;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PlatformWebView extends FrameLayout {

    // 进度条对象
    private final ProgressBar progressBar = new ProgressBar(getContext());
    // WebView 对象
    private final WebView webView;
    // WebView 监听事件
    private OnWebViewListener listener;
    // 是否需要清除历史记录
    private boolean clearHistory;

    public PlatformWebView(Context context) {
        this(context, null);
    }

    public PlatformWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 进度条
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // getHeight() is still 0 before layout, so this margin is 0 at construction.
        params.topMargin = progressBar.getHeight() * 4;
        progressBar.setLayoutParams(params);
        progressBar.setMax(100);

        // WebView
        webView = new WebView(getContext());
        // The page stays hidden until onProgressChanged reports 100.
        webView.setVisibility(View.GONE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 移除系统注入的 searchBoxJavaBridge_ 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // 配置 WebView 的环境
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 不使用桌面模式
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);

        // 设置缩放功能
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        // 设置字体显示的比例
        webSettings.setTextZoom(100);

        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // 设置显示的文本编码
        webSettings.setDefaultTextEncodingName("utf-8");

        // 缓存相关操作
        webSettings.setDomStorageEnabled(true);

        // LOAD_NO_CACHE fetches each page from the network rather than the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 启用访问资源文件
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置 WebChromeClient 监听加载进度和标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100, including during a later navigation, hides the page again
                // and shows the bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                    webView.setVisibility(VISIBLE);
                } else {
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                    webView.setVisibility(GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    listener.onTitleLoad(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onTitleLoad("");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // clearHistory is set by loadUrl, so once the new page finishes, back cannot
                // return to earlier pages; resetting it lets later in-page navigation build
                // history normally.
                if (clearHistory) {
                    webView.clearHistory();
                    clearHistory = false;
                }
                if (listener != null) {
                    listener.onTitleLoad(view.getTitle());
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String host = PlatformHttp.me().getHost();

                // 关闭 WebView
                if (url.contains("/dismiss")) {
                    // A URL containing /dismiss on any host stops loading and hides the view
                    // through the listener; with no listener it is simply swallowed.
                    view.stopLoading();

                    if (listener != null) {
                        listener.onWebViewHide();
                    }
                    return true;
                }

                // 打开的网页来自平台则使用平台的 SDK 协议重新加入 Header 信息
                if (isPlatformUrl(url, host)) {
                    view.stopLoading();
                    if (listener == null || !listener.onShouldOverrideUrlLoading(url)) {
                        String p = url.contains("?") ? url.split("\\?", -1)[1] : "";
                        webView.loadUrl(url, header(p));
                    }
                    return true;
                }

                // http/https 网页由 WebView 自行加载
                if (url.startsWith("http")) {
                    // Returning false lets the WebView load the page itself, without the SDK
                    // headers.
                    return false;
                }

                // 系统默认处理
                try {
                    // Schemes such as tel: are handed to another app; if startActivity throws,
                    // e.g. because no app can handle the URI, a toast is shown instead.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(),
                            ResKit.getRString("platform_no_apps_to_handle_intent"), Toast.LENGTH_LONG).show();
                }
                return true;
            }

        });

        // The progress bar is added after the WebView, so it draws on top.
        addView(webView);
        addView(progressBar);

        // JavaScriptInterface
        webView.addJavascriptInterface(new PlatformWebViewInterface(), "PlatformWebView");

    }

    public PlatformWebView setListener(OnWebViewListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadUrl(String url) {
        // Marks the next finished page as the new root of back history.
        this.clearHistory = true;
        url = paramsUrl(url);
        PlatformLog.d("WebView load url : " + url);
        webView.loadUrl(url);
        if (listener != null) {
            // The title is cleared at once; onPageFinished later supplies the page's real title.
            listener.onTitleLoad("");
        }
    }

    public void onBackPressed() {
        // Back walks WebView history first and hides the view only when there is nothing left to
        // go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (listener != null) {
            listener.onWebViewHide();
        }
    }

    /**
     * The listener is told to hide before the WebView is destroyed; the WebView cannot be used
     * afterwards.
     */
    public void onDestroy() {
        if (this.listener != null) {
            this.listener.onWebViewHide();
        }
        webView.destroy();
    }

    private String paramsUrl(String url) {
        // Before the SDK is initialised the URL is returned unchanged, with its placeholders still
        // in it.
        if (!PlatformHolder.isInitialized()) {
            return url;
        }
        GameInfo gameInfo = PlatformHttp.me().getGameInfo();
        PlatformInfo platformInfo = PlatformHttp.me().getPlatformInfo();
        // Game info fields are substituted first and platform info second, so a name present in
        // both takes the game's value, because its placeholder is already gone by the second pass.
        url = paramUrl(paramUrl(url, gameInfo), platformInfo);
        if (url.contains("{appId32Radix}")) {
            // {appId32Radix} becomes the app id in base 32, e.g. 1234 becomes "16i" (1×1024 + 6×32
            // + 18).
            url = url.replace("{appId32Radix}", Integer.toString(platformInfo.getAppId(), 32));
        }
        return url;
    }

    private String paramUrl(String url, Object o) {
        if (!PlatformHolder.isInitialized()) {
            return url;
        }
        try {
            // Only fields declared on the object's own class are read, not inherited ones; any
            // exception, including a null object, is logged, and the URL with the replacements
            // made so far is returned.
            Field[] fields = o.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                String name = f.getName();

                if ("localParams".equalsIgnoreCase(name)
                        || "remoteParams".equalsIgnoreCase(name)
                        || "global".equalsIgnoreCase(name)) {
                    continue;
                }

                Object v = f.get(o);
                // A null-valued field leaves its placeholder in place, and matching is
                // case-sensitive, so {appId} does not match {appid}.
                if (v != null) {
                    String ph = "{" + name + "}";
                    if (url.contains(ph)) {
                        url = url.replace(ph, v.toString());
                    }
                }
            }
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        return url;
    }

    private static boolean isPlatformUrl(String url, String host) {
        if (host == null || host.isEmpty() || !url.startsWith(host)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(host);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    private Map<String, String> header(String p) {
        if (!PlatformHolder.isInitialized()) {
            return new HashMap<>();
        }
        // The query string goes to the SDK header builder, and the map it returns is sent as
        // request headers by loadUrl.
        return PlatformHttp.me().getSdkHeader().header(p);
    }

    public interface OnWebViewListener {
        // 设置标题
        void onTitleLoad(String title);

        // 隐藏/销毁 WebView
        void onWebViewHide();

        // 打开平台网页前调用，return true：由调用方处理，当前 WebView 不再加载该链接地址，
        // return false：当前 WebView 附带平台 Header 加载该链接地址。
        default boolean onShouldOverrideUrlLoading(String url) {
            return false;
        }
    }

    public class PlatformWebViewInterface {

        /**
         * 复制文本内容到系统剪贴板
         *
         * @param text 要复制的文本内容
         */
        @JavascriptInterface
        public void clipboard(String text) {
            // JavascriptInterface methods run on a WebView background thread, not the UI thread;
            // the clip is labelled with the app name.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(SysKit.appName(getContext()), text));
        }

    }
}
