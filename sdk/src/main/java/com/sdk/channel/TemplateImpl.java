/*
 * Channel template that adapts the platform's BaseTemplate to one MainlandSdk instance. Most
 * overrides forward straight to that SDK. initSDK registers a listener that turns its init, login,
 * pay and terms events into calls on the inherited callback and the SdkPlatform API. The inherited
 * activity, platformInfo, gameInfo and launch fields feed init, tracking and the review dialog
 * shown on exit.
 */
package com.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sdk.mainland.core.MainlandSdk;
import com.sdk.mainland.core.impl.MainlandSdkImpl;
import com.sdk.mainland.dialog.ReviewDialog;
import com.sdk.mainland.extensions.MediaTracker;
import com.sdk.mainland.extensions.TapTapReview;
import com.sdk.official.base.OnInitListener;
import com.sdk.platform.SdkPlatform;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.entity.TrackType;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.other.PlatformHolder;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.bean.launch.Update;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class TemplateImpl extends BaseTemplate {
    /**
     * One SDK instance per template; every forwarded call and the init listener use it.
     */
    private final MainlandSdk mainlandSdk = new MainlandSdkImpl();

    @Override
    public boolean pullingUpdate(Activity activity, PlatformInfo platformInfo, Update update) {
        return mainlandSdk.pullingUpdate(activity, platformInfo, update);
    }

    /**
     * 初始化SDK
     *
     * @param localParams  本地渠道参数
     * @param serverParams 服务器端渠道参数
     */
    @Override
    protected void initSDK(Properties localParams, Map<String, String> serverParams) throws Exception {
        //初始化TapTap评论管理器
        TapTapReview.initReview(activity, platformInfo);
        // On failure the listener logs and throws, so callback.initSuccess is reached only when
        // success is true.
        mainlandSdk.init(activity, platformInfo, gameInfo, launch, new OnInitListener() {
            @Override
            public void onInit(boolean success, String error) {
                if (!success) {
                    PlatformLog.e("初始化失败：" + error);
                    throw new RuntimeException(error);
                } else {
                    //初始化成功回调
                    callback.initSuccess();
                }
            }

            @Override
            public void onShowPrivacy() {
                // Privacy and terms requests both open the platform terms page, differing only in
                // the key passed.
                SdkPlatform.api().showTerms("PRIVACY_POLICY");
            }

            @Override
            public void onShowTerms() {
                SdkPlatform.api().showTerms("TERMS_OF_USE");
            }

            @Override
            public void onLoginSuccess(long userId, String token) {
                // Passes the numeric user id as a long under openId and the token under openToken,
                // the keys the callback receives.
                Bundle data = new Bundle();
                data.putLong("openId", userId);
                data.putString("openToken", token);
                callback.loginSuccess(data);
            }

            @Override
            public void onLoginCancel() {
                callback.loginCancel();
            }

            @Override
            public void onPaySuccess(String orderNo) {
                callback.paySuccess(orderNo);
            }

            @Override
            public void onPayCancel() {
                callback.payCancel();
            }

            @Override
            public void onPayFailed(String message) {
                callback.payFailed(message);
            }

            // Bind success is accepted but not passed on to the callback.
            @Override
            public void onBindSuccess(String userId) {
                //绑定成功回调
            }
        });
    }

    @Override
    public void login(JSONObject params) {
        mainlandSdk.login();
    }

    @Override
    public String channelId() {
        return "jx";
    }

    @Override
    public void pay(OrderPay orderPay) {
        mainlandSdk.pay(orderPay);
    }

    @Override
    public void logout() {
        // The SDK logs out first, so the platform callback is told only after the channel session
        // has ended.
        mainlandSdk.logout();
        callback.logout();
    }

    @Override
    public boolean exitGame() {
        //弹出TapTap评论
        if (TapTapReview.isSupportReview(activity)) {
            // Reached only when a review is supported. The show event is logged before the dialog
            // appears, and the click event after the review opens.
            FuncManager manager = PlatformHolder.getFuncManager();
            //记录评论展示
            manager.eventClient("sdk_tap_review_show", "");
            final ReviewDialog dialog = new ReviewDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //弹窗展示，记录评论触发
                    TapTapReview.showReview(activity);
                    manager.eventClient("sdk_tap_review_click", "");
                }
            });
            dialog.show();
            // Marked as shown right after the dialog opens, whether or not the player clicks.
            TapTapReview.showed(activity);
            // Returns true only on the dialog path and false when no review is supported.
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result before the SDK sees it; onDestroy below keeps the same
        // order.
        super.onActivityResult(requestCode, resultCode, data);
        mainlandSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainlandSdk.onDestroy();
    }

    @Override
    public boolean shareAvailable() {
        return mainlandSdk.shareAvailable();
    }

    @Override
    public List<String> shareMethods() {
        return mainlandSdk.shareMethods();
    }

    @Override
    public void share(String method, String title, String desc, String imagePath, String url) {
        mainlandSdk.share(method, title, desc, imagePath, url);
    }

    @Override
    public String trackId() {
        // Reads track_type from the local channel params. A missing or empty value becomes
        // TrackType.none, and any other text is looked up by exact name with valueOf, so "none"
        // maps to TrackType.none.
        String track = platformInfo.getLocalParams().getProperty("track_type");
        TrackType trackType;
        if (TextUtils.isEmpty(track)) {
            trackType = TrackType.none;
        } else {
            trackType = TrackType.valueOf(track);
        }
        return MediaTracker.trackId(activity, trackType);
    }

    @Override
    public boolean qrLoginAvailable() {
        return mainlandSdk.qrLoginAvailable();
    }

    @Override
    public void qrLogin() {
        mainlandSdk.qrLogin();
    }


    @Override
    public void customer(String uid) {
        // Base handling runs first, then the uid is passed to the SDK's tencentCustomer.
        super.customer(uid);
        mainlandSdk.tencentCustomer(uid);
    }

    @Override
    public void del() {
        mainlandSdk.delete();
    }

    @Override
    public boolean delAvailable() {
        // Deletion is always offered, and del forwards to the SDK's delete.
        return true;
    }

    @Override
    public boolean customerAvailable() {
        // Always true.
        return true;
    }
}
