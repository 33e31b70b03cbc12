package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.stub.StandIn;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat OpenSDK's factory (com.tencent.mm.opensdk.openapi.WXAPIFactory) and, in
 * it, for the WeChat app itself. WeChat counts as installed when the package manager knows
 * "com.tencent.mm". A request is answered at once, the way the app answers after the user's tap:
 * the answer starts the app's "&lt;package&gt;.wxapi.WXEntryActivity" (sign-in, share) or
 * ".wxapi.WXPayEntryActivity" (pay) with an intent, whose handleIntent gives it to the handler.
 * <ul>
 * <li>sign-in: {@link StandIn#loginAnswer()}; OK carries a code from {@link StandIn#credential}
 * ("wx", app id), CANCEL is ERR_USER_CANCEL, FAIL is ERR_AUTH_DENIED;</li>
 * <li>pay: {@link StandIn#payAnswer()}, unpaid (ERR_USER_CANCEL) unless a test set OK; OK first
 * tells the server through {@link StandIn#paid} ("wx", prepayId), FAIL is ERR_COMM;</li>
 * <li>share: done (ERR_OK), kept as {@link StandIn#lastShare()}.</li>
 * </ul>
 */
public class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_APP_ID = "wx_stand_in_app_id";
    private static final String EXTRA_KIND = "wx_stand_in_kind";
    private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
    private static final String EXTRA_ERR_STR = "wx_stand_in_err_str";
    private static final String EXTRA_TRANSACTION = "wx_stand_in_transaction";
    private static final String EXTRA_CODE = "wx_stand_in_code";
    private static final String EXTRA_STATE = "wx_stand_in_state";
    private static final String KIND_AUTH = "auth";

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here; in the OpenSDK it decides whether the WeChat app's signature
     * is verified.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WeChatApp(context, appId);
    }

    private static final class WeChatApp implements IWXAPI {
        private final Context context;
        private final String appId;
        private boolean registered;

        WeChatApp(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = !TextUtils.isEmpty(appId) && appId.equals(this.appId);
            return registered;
        }

        @Override
        public boolean isWXAppInstalled() {
            return StandIn.installed(context, WECHAT_PACKAGE);
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || !isWXAppInstalled()) {
                return false;
            }
            String entry = "WXEntryActivity";
            Intent answer = new Intent();
            answer.putExtra(EXTRA_APP_ID, appId);
            answer.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                answer.putExtra(EXTRA_KIND, KIND_AUTH);
                answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                switch (StandIn.loginAnswer()) {
                    case OK:
                        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                        answer.putExtra(EXTRA_CODE, StandIn.credential("wx", appId));
                        break;
                    case CANCEL:
                        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                        answer.putExtra(EXTRA_ERR_STR, "cancelled by user");
                        break;
                    default:
                        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
                        answer.putExtra(EXTRA_ERR_STR, "authorization denied");
                        break;
                }
            } else if (req instanceof PayReq) {
                entry = "WXPayEntryActivity";
                switch (StandIn.payAnswer()) {
                    case OK:
                        StandIn.paid("wx", ((PayReq) req).prepayId);
                        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                        break;
                    case CANCEL:
                        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                        answer.putExtra(EXTRA_ERR_STR, "cancelled by user");
                        break;
                    default:
                        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                        answer.putExtra(EXTRA_ERR_STR, "payment failed");
                        break;
                }
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                Object media = share.message == null ? null : share.message.mediaObject;
                String image = media instanceof WXImageObject ? ((WXImageObject) media).imagePath : null;
                // Any scene other than WXSceneTimeline, such as the OpenSDK's favorites scene, is
                // recorded here as a chat share.
                StandIn.shared(share.scene == SendMessageToWX.Req.WXSceneTimeline ? "wx_timeline" : "wx_friend",
                        null, null, image);
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            } else {
                // Other request types the OpenSDK accepts, such as launching a mini program, are
                // refused here with false.
                return false;
            }
            String packageName = context.getPackageName();
            answer.setClassName(packageName, packageName + ".wxapi." + entry);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)
                    || !TextUtils.equals(appId, intent.getStringExtra(EXTRA_APP_ID))) {
                return false;
            }
            BaseResp resp;
            if (KIND_AUTH.equals(intent.getStringExtra(EXTRA_KIND))) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else {
                // Pay and share answers come as a plain BaseResp here, where the OpenSDK hands a
                // PayResp or SendMessageToWX.Resp, so a handler casting to those throws
                // ClassCastException.
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.openId = StandIn.account("wx", appId);
            handler.onResp(resp);
            return true;
        }
    }
}
