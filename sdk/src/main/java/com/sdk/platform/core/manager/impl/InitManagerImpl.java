/*
 * Drives SDK start-up as a chain of callbacks. It prepares image loading and networking, waits for
 * privacy consent, gathers device and tracking identifiers, fetches the advertising id, requests
 * the launch configuration, shows a gateway-debug notice when needed, and then initializes the
 * template, the feature manager and the plugin manager in that order. Each step starts from the
 * previous step's callback, and results are written into the shared PlatformInfo. A failed launch
 * request or a failed init is not fatal: a dialog lets the user retry that step.
 */
package com.sdk.platform.core.manager.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sdk.library.imageloader.PlatformImageLoader;
import com.sdk.library.oaid.OnAdvertisingListener;
import com.sdk.platform.api.PlatformCallback;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.common.SysKit;
import com.sdk.platform.core.callback.CoreCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.entity.TrackHide;
import com.sdk.platform.core.entity.TrackType;
import com.sdk.platform.core.manager.AdvertisingManager;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.core.manager.InitManager;
import com.sdk.platform.core.manager.PluginManager;
import com.sdk.platform.core.manager.TrackManager;
import com.sdk.platform.core.other.DeviceIdentity;
import com.sdk.platform.core.other.DevicePrivacy;
import com.sdk.platform.model.bean.launch.Gateway;
import com.sdk.platform.model.bean.launch.Global;
import com.sdk.platform.model.bean.launch.Launch;
import com.sdk.platform.model.dialog.Dialogs;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.network.PlatformHttp;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

public class InitManagerImpl implements InitManager {

    private final BaseTemplate template;
    private final PlatformInfo platformInfo;
    private final GameInfo gameInfo;
    private final AdvertisingManager advertisingManager;
    private final FuncManager funcManager;
    private final PluginManager pluginManager;
    private final CoreCallback callback;

    public InitManagerImpl(BaseTemplate template, PlatformInfo platformInfo, GameInfo gameInfo, AdvertisingManager advertisingManager, FuncManager funcManager, PluginManager pluginManager, CoreCallback callback) {
        this.template = template;
        this.platformInfo = platformInfo;
        this.gameInfo = gameInfo;
        this.advertisingManager = advertisingManager;
        this.funcManager = funcManager;
        this.pluginManager = pluginManager;
        this.callback = callback;
    }

    @Override
    public void initSDK(final Activity activity, final PlatformCallback platformCallback) {
        // Only the logging, image loader, network and privacy setup run synchronously. Everything
        // else happens in callbacks, so this method returns long before the template and managers
        // are initialized.
        Log.d("SDKPlatform", platformInfo.toString());
        //初始化图片加载器
        PlatformImageLoader.init(activity, SysKit.isApkDebug(activity));
        //初始化网络
        PlatformHttp.me().initNetwork(activity, platformInfo, gameInfo);
        //隐私政策同意后
        DevicePrivacy.initialize(activity, platformInfo.isOversea(), new DevicePrivacy.OnDevicePrivacyListener() {
            @Override
            public void onAgreed() {
                // Identifier collection and every later step wait for this consent callback; if it
                // never fires, start-up goes no further.
                template.privacyPolicyAgreed();
                TrackManager trackManager = new TrackManagerImpl(activity, platformInfo.getLocalParams(), template);
                final String trackId = trackManager.trackId();
                final TrackType trackType = trackManager.trackType();
                final TrackHide trackHide = trackManager.trackHide();
                final String deviceId = DeviceIdentity.deviceId(activity);
                Log.d("SDKPlatform", "deviceId=" + deviceId + " trackId=" + trackId + " trackType=" + trackType + " trackHide=" + trackHide);
                // Stored on the shared PlatformInfo before the launch request, so anything that
                // reads PlatformInfo afterwards sees the device and tracking identifiers.
                platformInfo.setDeviceId(deviceId).setTrackId(trackId).setTrackType(trackType).setTrackHide(trackHide);
                //获取广告ID
                advertisingManager.advertising(new OnAdvertisingListener() {
                    @Override
                    public void onAdvertisingId(String advertisingId) {
                        Log.d("SDKPlatform", "advertisingId=" + advertisingId);
                        // The id is stored and also passed on explicitly, because launchInit's
                        // retry path reuses it.
                        platformInfo.setAdvertisingId(advertisingId);
                        //初始化
                        launchInit(activity, platformCallback, deviceId, advertisingId);
                    }
                });
            }
        });
    }

    private void launchInit(final Activity activity, final PlatformCallback platformCallback, final String deviceId, final String advertisingId) {
        NetPlatform.me().launch(advertisingId, new OkResultListener<Launch, Object>() {
            @Override
            public void onResult(OKR<Launch, Object> result) {
                // On success, PlatformInfo and the core callback are initialized from the launch
                // data first. Debug logging is then switched on if either the global client-logger
                // flag or the gateway's app-debug flag is set.
                if (result.ok()) {
                    Launch launch = result.getData();
                    //初始化平台信息
                    platformInfo.initialize(launch);
                    //初始化回调信息
                    callback.initialize(launch, platformCallback);
                    //判断是否启用调试日志
                    Global global = launch.getGlobal();
                    Gateway gateway = launch.getGateway();
                    PlatformLog.setDebugLog(global.isClientLogger() || gateway.isAppDebug());
                    PlatformLog.d(launch.toString());
                    showInit(activity, launch, deviceId);
                } else {
                    String err = result.getMsg();
                    // On failure, the server message is shown. Tapping OK repeats the same request
                    // with the same identifiers, with no retry limit, and nothing later runs until
                    // a request succeeds.
                    Dialogs.me().initialize(err, new Dialogs.OnOkListener() {
                        @Override
                        public void ok() {
                            launchInit(activity, platformCallback, deviceId, advertisingId);
                        }
                    });
                }
            }
        });
    }

    private void showInit(Activity activity, final Launch launch, String deviceId) {
        // Only warns with a toast for this fixed app id; start-up continues either way.
        if (10000 == platformInfo.getAppId()) {
            Toast.makeText(activity, "当前为Demo参数，请检查工程配置文件：sdk_platform.properties", Toast.LENGTH_LONG).show();
        }
        //判断是否启用调试网络网关，弹窗显示网络网关信息
        Global global = launch.getGlobal();
        Gateway gateway = launch.getGateway();
        // With the client-gateway flag on, sdkInit waits until the user confirms a dialog showing
        // the gateway name, gateway id and device id.
        if (global.isClientGateway()) {
            final MsgDialog msgDialog = new MsgDialog();
            msgDialog.setTitle("网关路由");
            msgDialog.setMsg("已开启调试设备网关路由！\n网关：" + gateway.getGatewayName() + "(" + gateway.getGatewayId() + ")" + "\n设备ID：" + deviceId);
            msgDialog.setOk("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgDialog.dismiss();
                    sdkInit(launch);
                }
            });
            msgDialog.show();
        } else {
            sdkInit(launch);
        }
    }

    private void sdkInit(final Launch launch) {
        // Order matters: the template first, then the feature components, then the plugins. A
        // retry reruns all three from the start, so steps that already succeeded run again.
        try {
            //初始化模板
            template.initSDK(launch);
            //初始化功能
            funcManager.initSDK(launch);
            //初始化插件
            pluginManager.initSDK(launch);
        } catch (Exception e) {
            // Shows the localized message, falling back to getMessage when the localized message
            // is empty.
            MsgDialog.retry(TextUtils.isEmpty(e.getLocalizedMessage()) ? e.getMessage() : e.getLocalizedMessage(), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdkInit(launch);
                }
            });
        }
    }

}
