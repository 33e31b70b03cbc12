package com.taptapshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.sdk.stub.StandIn;

import java.util.ArrayList;

/**
 * Stand-in for the TapTap share (com.taptapshare.TapTapShareBuilder). share() hands the post to the
 * TapTap app (an ACTION_SEND to "com.taptap") and answers 0; -1 when TapTap is not installed, -2
 * when it takes no share. A share handed on is kept as {@link StandIn#lastShare()} ("tap_tap").
 */
public class TapTapShareBuilder {
    private String title;
    private String contents;
    private String appId;
    private ArrayList<Uri> footerImageUrls = new ArrayList<>();

    public TapTapShareBuilder addTitle(String title) {
        this.title = title;
        return this;
    }

    public TapTapShareBuilder addContents(String contents) {
        this.contents = contents;
        return this;
    }

    public TapTapShareBuilder addAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TapTapShareBuilder addFooterImageUrls(ArrayList<Uri> footerImageUrls) {
        this.footerImageUrls = footerImageUrls;
        return this;
    }

    public TapTapSharePost build() {
        return new TapTapSharePost();
    }

    /** The post built. */
    public class TapTapSharePost {

        public int share(Activity activity) {
            if (!TapTapShareUtil.checkTapTapInstall(activity)) {
                return -1;
            }
            Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
            send.setPackage(TapTapShareUtil.TAPTAP_PACKAGE);
            send.putExtra(Intent.EXTRA_TITLE, title);
            send.putExtra(Intent.EXTRA_TEXT, contents);
            send.putExtra("app_id", appId);
            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, footerImageUrls);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(send);
            } catch (ActivityNotFoundException e) {
                return -2;
            }
            Uri image = footerImageUrls == null || footerImageUrls.isEmpty() ? null : footerImageUrls.get(0);
            StandIn.shared("tap_tap", title, contents, image == null ? null : image.toString());
            return 0;
        }
    }
}
