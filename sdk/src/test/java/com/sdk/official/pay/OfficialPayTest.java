/*
 * Pays through the official pay dialog after a phone login. The Alipay or WeChat app is made
 * visible through the shadow package manager, or left out so the QR dialogs show. pay() waits out
 * the pay lock, calls api().pay with a fixed order, checks the dialog and picks a row. orderId
 * then reads the order id from the client's request for that method. The tests check the server's
 * order records and the game's results.
 */
package com.sdk.official.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.example.Game;
import com.sdk.mainland.dialog.OfficialPayDialog;
import com.sdk.official.mainland.R;
import com.sdk.official.pay.ali.AliQrDialog;
import com.sdk.official.pay.wx.WxQrDialog;
import com.sdk.official.pay.wx.activity.WXPayEntryActivity;
import com.sdk.platform.SdkPlatform;
import com.sdk.stub.StandIn;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * api().pay(orderInfo) through the pay dialog to the official Alipay and WeChat pay modules: the
 * apps' stand-ins answer unpaid unless the test sets them paid, the QR payments are paid on
 * another device; the game gets PAY_CANCEL, PAY_FAILED or PAY_SUCCESS.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialPayTest {

    /**
     * Every pay in these tests uses this order, two of product 1001.
     */
    private static final String ORDER = "{\"productId\":\"1001\",\"quantity\":2}";

    private final Game game = new Game();
    // the pay lock lets one pay through every 4 s, counted from the SDK's start
    private long lastPay;

    @Before
    public void setUp() {
        StandIn.reset();
        game.server.platform.remoteParams.put("ali_pay_enable", "true");
        game.server.platform.remoteParams.put("wx_pay_enable", "true");
        game.server.platform.remoteParams.put("wx_app_id", "wx1001");
    }

    @After
    public void tearDown() throws Exception {
        game.finish();
    }

    private void login() {
        // lastPay is set before init, so the first pay waits at least 4.2 s from a time no later
        // than the SDK's start.
        lastPay = System.currentTimeMillis();
        game.init();
        game.loginByPhone("13800138000", "110101199001011234");
        game.await("LOGIN_SUCCESS");
    }

    /**
     * The game pays; the pay dialog shows the product and price and lists Alipay then WeChat; the
     * player picks one.
     */
    private OfficialPayDialog pay(int position) {
        // 4200 ms leaves 200 ms over the 4 s lock. The timestamp is taken again right before the
        // call, for the next pay.
        game.await("pay lock", () -> System.currentTimeMillis() - lastPay > 4200);
        lastPay = System.currentTimeMillis();
        SdkPlatform.api().pay(ORDER);
        OfficialPayDialog dialog = game.dialog(OfficialPayDialog.class);
        assertEquals("60 钻石x2", ((TextView) dialog.findViewById(R.id.text_name)).getText().toString());
        assertEquals("￥12.00", ((TextView) dialog.findViewById(R.id.text_price)).getText().toString());
        ListView list = dialog.findViewById(R.id.list_pay);
        // Alipay is at row 0 and WeChat at row 1, and the position is passed as both position and
        // id.
        assertEquals(2, list.getCount());
        assertEquals(game.app.getString(R.string.pay_way_ali), ((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        assertEquals(game.app.getString(R.string.pay_way_wx), ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        list.performItemClick(list.getChildAt(position), position, position);
        return dialog;
    }

    /**
     * The order the client asked the pay method for (…/method/ali?platformOrderId=…).
     */
    private String orderId(String method) {
        game.await(method, () -> lastRequest(method) != null);
        // A path such as /service-order/client/method/ali?platformOrderId=X gives X.
        return Uri.parse(lastRequest(method).getPath()).getQueryParameter("platformOrderId");
    }

    private RecordedRequest lastRequest(String method) {
        RecordedRequest found = null;
        for (RecordedRequest request : game.server.requests()) {
            // The question mark keeps ali from matching ali-qr requests. The loop keeps the last
            // match, so after a second pay the newer order is returned.
            if (request.getPath().startsWith("/service-order/client/method/" + method + "?")) {
                found = request;
            }
        }
        return found;
    }

    /**
     * WeChat answers by starting the app's wxapi.WXPayEntryActivity (an alias of the project's).
     */
    private void weChatAnswers() {
        game.await("WeChat's answer", () -> {
            // peek leaves the intent in place until it is the WeChat answer, then
            // getNextStartedActivity pops it.
            Intent intent = shadowOf(game.app).peekNextStartedActivity();
            return intent != null && intent.getComponent().getClassName().equals("com.sdk.channel.wxapi.WXPayEntryActivity");
        });
        // The intent names the wxapi alias, so the project's WXPayEntryActivity class is built
        // with it to run the answer.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(game.app).getNextStartedActivity()).setup();
    }

    @Test
    public void alipayUnpaidIsCancelledThenPaid() throws Exception {
        Intent alipays = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.applicationInfo = new ApplicationInfo();
        alipay.activityInfo.packageName = alipay.activityInfo.applicationInfo.packageName = "com.alipay.app";
        alipay.activityInfo.name = "com.alipay.app.PayActivity";
        shadowOf(game.app.getPackageManager()).addResolveInfoForIntent(alipays, alipay);
        login();

        OfficialPayDialog dialog = pay(0);
        String unpaid = orderId("ali");
        // This log line shows the unpaid answer reached the SDK. The dialog stays open until its
        // close button gives PAY_CANCEL.
        game.await("Alipay's answer", () -> ShadowLog.getLogsForTag("SDKPlatform").stream().anyMatch(l -> "Ali Pay Cancel".equals(l.msg)));
        dialog.findViewById(com.sdk.official.base.R.id.btn_header_close).performClick();
        game.await("PAY_CANCEL");
        assertFalse(game.server.orders.get(unpaid).paid);
        assertNull(game.result("PAY_SUCCESS"));

        // With OK the next pay completes, and orderId returns the newest ali order; the first
        // dialog is closed by then.
        StandIn.setPayAnswer(StandIn.Answer.OK);
        pay(0);
        game.await("PAY_SUCCESS");
        assertTrue(game.server.orders.get(orderId("ali")).paid);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weChatPayUnpaidIsCancelledThenPaid() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.app.getPackageManager()).installPackage(weChat);
        login();

        OfficialPayDialog dialog = pay(1);
        weChatAnswers();
        // The unpaid WeChat answer shows a toast and leaves the dialog open for the close below.
        game.await("cancel toast", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(game.server.orders.get(orderId("wx")).paid);
        dialog.findViewById(com.sdk.official.base.R.id.btn_header_close).performClick();
        game.await("PAY_CANCEL");

        StandIn.setPayAnswer(StandIn.Answer.OK);
        pay(1);
        weChatAnswers();
        game.await("PAY_SUCCESS");
        assertTrue(game.server.orders.get(orderId("wx")).paid);
        assertNull(game.result("PAY_FAILED"));
    }

    @Test
    public void qrPaymentsWithoutTheAppsArePolledUntilPaid() throws Exception {
        // No pay app is installed, so both rows lead to QR dialogs.
        login();

        pay(0);
        AliQrDialog aliQr = game.dialog(AliQrDialog.class);
        assertNotNull(((ImageView) aliQr.findViewById(com.sdk.official.pay.ali.R.id.image_qr)).getDrawable());
        // The order is marked paid only on the server; PAY_SUCCESS arrives once the client's
        // polling sees it.
        game.server.orders.markPaid(orderId("ali-qr"));
        game.await("PAY_SUCCESS");
        assertFalse(aliQr.isShowing());

        pay(1);
        WxQrDialog wxQr = game.dialog(WxQrDialog.class);
        assertNotNull(((ImageView) wxQr.findViewById(com.sdk.official.pay.wx.R.id.image_qr)).getDrawable());
        game.server.orders.markPaid(orderId("wx-qr"));
        // The second payment is awaited by counting, since PAY_SUCCESS is already among the
        // results.
        game.await("second PAY_SUCCESS", () -> game.count("PAY_SUCCESS") == 2);
        assertFalse(wxQr.isShowing());
    }

    @Test
    public void orderRejectedWithoutLoginOrDataAndRenewPayHasNothingToRedeliver() throws Exception {
        game.init();
        SdkPlatform.api().pay(ORDER);
        // Paying before login fails at once with a message that it is not logged in.
        assertTrue(game.await("PAY_FAILED").contains("Not login yet"));

        game.loginByPhone("13800138000", "110101199001011234");
        game.await("LOGIN_SUCCESS");
        // An empty order fails with a cannot-be-empty message, giving the second PAY_FAILED.
        SdkPlatform.api().pay("");
        game.await("second PAY_FAILED", () -> game.count("PAY_FAILED") == 2);
        assertTrue(game.result("PAY_FAILED").contains("cannot be empty"));

        // With nothing to redeliver, renewPay adds no result and shows no toast once the main
        // looper has idled.
        int results = game.results().size();
        SdkPlatform.api().renewPay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(results, game.results().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
