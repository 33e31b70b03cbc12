/*
 * Lets the user pick a share channel for a title, content, image path and target URL. The choice
 * goes to ShareManager under a fixed string key, or to ShareKit for the system share. show(title,
 * content, imagePath, targetUrl) stores the payload and calls show(), which rejects a missing
 * title, content or image path and otherwise sets button visibility before displaying. Every click
 * on a share button dismisses the dialog once its branch has run.
 */
package com.sdk.mainland.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.sdk.mainland.manager.ShareManager;
import com.sdk.official.mainland.R;
import com.sdk.platform.common.DisplayKit;
import com.sdk.platform.common.ShareKit;

import java.util.HashSet;
import java.util.Set;

/**
 * Full-screen translucent share picker. Each channel button appears only if ShareManager lists its
 * key when the dialog is shown, while "more" is always shown and uses the system share.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Used as the context for every share call and toast.
     */
    private final Activity activity;

    private final ShareManager shareManager;

    /**
     * Payload for the next click. The four-argument show sets it, and it is kept until that method
     * is called again.
     */
    private String title;
    private String content;
    private String imagePath;
    private String targetUrl;

    private final Button btnWxFriend;
    private final Button btnWxTimeline;
    private final Button btnQqFriend;
    private final Button btnQqZone;
    private final Button btnTapTap;
    private final Button btnWeibo;
    private final Button btnXhs;
    private final Button btnMore;


    /**
     * The translucent full-screen theme lets the layout draw over the whole Activity without a
     * title bar.
     */
    public ShareDialog(Activity activity, ShareManager shareManager) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.activity = activity;
        this.shareManager = shareManager;

        setContentView(R.layout.official_dialog_share);

        View closeBtn = findViewById(R.id.close_button);
        // This button only closes the dialog; it shares nothing and does not pass through onClick.
        closeBtn.setOnClickListener(v -> dismiss());

        btnWxFriend = findViewById(R.id.btn_share_wx_friend);
        btnWxTimeline = findViewById(R.id.btn_share_wx_timeline);
        btnQqFriend = findViewById(R.id.btn_share_qq_friend);
        btnQqZone = findViewById(R.id.btn_share_qq_zone);
        btnTapTap = findViewById(R.id.btn_share_tap_tap);
        btnWeibo = findViewById(R.id.btn_share_weibo);
        btnXhs = findViewById(R.id.btn_share_xhs);
        btnMore = findViewById(R.id.btn_share_more);

        btnWxFriend.setOnClickListener(this);
        btnWxTimeline.setOnClickListener(this);
        btnQqFriend.setOnClickListener(this);
        btnQqZone.setOnClickListener(this);
        btnTapTap.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnXhs.setOnClickListener(this);
        btnMore.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Hides the navigation bar, and from Android P on lets the window lay out into the display
        // cutout along the short edges.
        DisplayKit.hideNavigation(getWindow());

        Window window = getWindow();
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference, and each key string must equal the one tested in show
        // so that visibility and action agree. Any other view, which here means btnMore, goes to
        // ShareKit with only the title and image path.
        if (v == btnWxFriend) {
            shareManager.share(activity, "wx_friend", title, content, imagePath, targetUrl);
        } else if (v == btnWxTimeline) {
            shareManager.share(activity, "wx_timeline", title, content, imagePath, targetUrl);
        } else if (v == btnQqFriend) {
            shareManager.share(activity, "qq_friend", title, content, imagePath, targetUrl);
        } else if (v == btnQqZone) {
            // QQ Zone needs a target URL. With none, the user gets a toast and the dialog still
            // closes below.
            if (TextUtils.isEmpty(targetUrl)) {
                Toast.makeText(activity, "QQ空间暂时未支持，请更换其他方式", Toast.LENGTH_SHORT).show();
            } else {
                shareManager.share(activity, "qq_zone", title, content, imagePath, targetUrl);
            }
        } else if (v == btnTapTap) {
            shareManager.share(activity, "tap_tap", title, content, imagePath, targetUrl);
        } else if (v == btnWeibo) {
            shareManager.share(activity, "weibo", title, content, imagePath, targetUrl);
        } else if (v == btnXhs) {
            shareManager.share(activity, "xhs", title, content, imagePath, targetUrl);
        } else {
            ShareKit.share(activity, title, imagePath);
        }

        // Runs for every branch, including the QQ Zone toast.
        dismiss();
    }

    public void show(String title, String content, String imagePath, String targetUrl) {
        this.title = title;
        this.content = content;
        this.imagePath = imagePath;
        this.targetUrl = targetUrl;

        show();
    }

    @Override
    public void show() {
        // targetUrl may be null here, since only the other three are required. Calling show()
        // before any payload is set shows the toast and no dialog.
        if (title == null || content == null || imagePath == null) {
            Toast.makeText(activity, "分享标题、内容、图片路径不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Decided on each show, as Weibo and XHS may register their keys after init.
        Set<String> methods = new HashSet<>(shareManager.availableMethods());
        // The HashSet copy makes the seven contains checks cheap, and a key that is absent from
        // the set hides its button.
        btnWxFriend.setVisibility(methods.contains("wx_friend") ? View.VISIBLE : View.GONE);
        btnWxTimeline.setVisibility(methods.contains("wx_timeline") ? View.VISIBLE : View.GONE);
        btnQqFriend.setVisibility(methods.contains("qq_friend") ? View.VISIBLE : View.GONE);
        btnQqZone.setVisibility(methods.contains("qq_zone") ? View.VISIBLE : View.GONE);
        btnTapTap.setVisibility(methods.contains("tap_tap") ? View.VISIBLE : View.GONE);
        btnWeibo.setVisibility(methods.contains("weibo") ? View.VISIBLE : View.GONE);
        btnXhs.setVisibility(methods.contains("xhs") ? View.VISIBLE : View.GONE);
        super.show();
    }
}
