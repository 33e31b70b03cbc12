package com.sdk.platform;

import static com.sdk.platform.TestSdk.click;
import static com.sdk.platform.TestSdk.dialog;
import static com.sdk.platform.TestSdk.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdk.example.GameActivity;
import com.sdk.platform.model.privacy.PrivacyMainlandDialog;
import com.sdk.platform.model.ui.MsgDialog;
import com.sdk.platform.model.ui.WebViewDialog;
import com.sdk.stub.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * initSDK's dialogs: privacy consent at the first start, and a retry when launch fails.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private static final String LAUNCH = "/service-user/client/device/launch";

    @Test
    public void privacyConsentLeadsToInit() throws Exception {
        GameActivity activity = TestSdk.launch();
        Dialog privacy = dialog();
        assertTrue(privacy instanceof PrivacyMainlandDialog);

        // Refusing only asks again.
        click(privacy, R.id.cancel_button);
        assertTrue(dialog() instanceof MsgDialog);
        click(dialog(), "确定");
        assertTrue(privacy.isShowing());

        // The terms link opens the terms page.
        TextView text = privacy.findViewById(R.id.text_msg);
        ((Spanned) text.getText()).getSpans(42, 43, ClickableSpan.class)[0].onClick(text);
        TestSdk.idle();
        Dialog terms = dialog();
        assertTrue(terms instanceof WebViewDialog);
        String url = Shadows.shadowOf((WebView) TestSdk.find(terms.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(TestSdk.server().url("/client/terms/terms-of-use/" + Integer.toString(1001, 32)), url);
        terms.onBackPressed();

        click(privacy, R.id.confirm_button);
        waitFor(() -> !activity.results.isEmpty());
        assertEquals("{\"opcode\":\"INIT\",\"msg\":\"ok\",\"data\":{\"appId\":1001}}", activity.results.get(0));
    }

    @Test
    public void failedLaunchOffersRetry() throws Exception {
        PlatformServer server = TestSdk.server();
        PlatformServer.Route launch = server.route("POST", LAUNCH, call -> {
            throw new PlatformServer.ApiError(500, "服务繁忙");
        });
        TestSdk.launch();
        TestSdk.agree();
        waitFor(() -> dialog() instanceof MsgDialog && dialog().isShowing());

        server.route("POST", LAUNCH, launch);
        int requests = server.requests().size();
        click(dialog(), "重试");
        waitFor(() -> server.requests().size() > requests);
        assertEquals(LAUNCH, server.requests().get(requests).getPath());
    }
}
