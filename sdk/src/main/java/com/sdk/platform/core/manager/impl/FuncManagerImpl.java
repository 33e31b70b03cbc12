/*
 * Registers the built-in feature components (terms, survey, placard, event, logger, web view),
 * plus a Midas payment plugin loaded by class name when it is present, and exposes each feature as
 * a single call. Each feature method looks up its component by type through getBaseClass, and does
 * nothing or returns false when the component is absent. The code-redeem dialog is only created in
 * onCreate, so cdKey does nothing before the host activity's creation is forwarded here.
 */
package com.sdk.platform.core.manager.impl;

import android.app.Application;
import android.os.Bundle;

import com.sdk.platform.base.Base;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.function.BaseMidasFun;
import com.sdk.platform.core.function.EventFun;
import com.sdk.platform.core.function.LoggerFun;
import com.sdk.platform.core.function.PlacardFun;
import com.sdk.platform.core.function.SurveyFun;
import com.sdk.platform.core.function.TermsFun;
import com.sdk.platform.core.function.WebViewFun;
import com.sdk.platform.core.function.impl.EventFunImpl;
import com.sdk.platform.core.function.impl.LoggerFunImpl;
import com.sdk.platform.core.function.impl.PlacardFunImpl;
import com.sdk.platform.core.function.impl.SurveyFunImpl;
import com.sdk.platform.core.function.impl.TermsFunImpl;
import com.sdk.platform.core.function.impl.WebViewFunImpl;
import com.sdk.platform.core.manager.FuncManager;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.ui.CdKeyDialog;

import java.util.List;

public class FuncManagerImpl extends BaseManagerImpl implements FuncManager {

    /**
     * Assigned inside initializeBases during the super constructor, which is why it has no
     * initializer; stays null when the Midas class could not be loaded.
     */
    private BaseMidasFun midasFun;
    private CdKeyDialog cdKeyDialog;

    public FuncManagerImpl(Application application, PlatformInfo platformInfo, GameInfo gameInfo, SdkCallback callback) {
        super(application, platformInfo, gameInfo, callback);
    }

    @Override
    protected void initializeBases(List<Base> bases) {
        // Registration order is dispatch order: terms first, then the other built-ins in the order
        // shown, and Midas, when present, after all of them.
        bases.add(new TermsFunImpl(platformInfo, gameInfo, callback));
        bases.add(new SurveyFunImpl(platformInfo, gameInfo, callback));
        bases.add(new PlacardFunImpl(platformInfo, gameInfo, callback));
        bases.add(new EventFunImpl(platformInfo, gameInfo, callback));
        bases.add(new LoggerFunImpl(platformInfo, gameInfo, callback));
        bases.add(new WebViewFunImpl(platformInfo, gameInfo, callback));
        // createBaseClass returns null when the plugin class is not packaged, which leaves Midas
        // out of bases and makes midasAvailable return false.
        midasFun = (BaseMidasFun) createBaseClass("com.sdk.platform.midas.MidasFun", platformInfo, gameInfo, callback);
        if (midasFun != null) bases.add(midasFun);//增加midas插件
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forwards onCreate to every component first, then builds the dialog against the activity
        // PlatformHolder currently holds.
        super.onCreate(savedInstanceState);
        cdKeyDialog = new CdKeyDialog(getActivity());
    }

    @Override
    public void logout() {
        EventFun eventFun = getBaseClass(EventFun.class);
        if (eventFun != null) {
            eventFun.offline();
        }
    }

    @Override
    public void eventClient(String event, String data) {
        EventFun eventFun = getBaseClass(EventFun.class);
        if (eventFun != null) {
            eventFun.event(event, data);
        }
    }

    @Override
    public void logger(String method, String request, String data) {
        LoggerFun loggerFun = getBaseClass(LoggerFun.class);
        if (loggerFun != null) {
            loggerFun.logger(method, request, data);
        }
    }

    @Override
    public void webview(String url, String title) {
        // Looks up the concrete class WebViewFunImpl rather than the interface. The URL is opened
        // only when available(url) accepts it; otherwise the call does nothing.
        WebViewFun webViewFun = getBaseClass(WebViewFunImpl.class);
        if (webViewFun != null && webViewFun.available(url)) {
            webViewFun.open(url, title);
        }
    }

    @Override
    public boolean webviewAvailable(String url) {
        WebViewFun webViewFun = getBaseClass(WebViewFunImpl.class);
        return webViewFun != null && webViewFun.available(url);
    }

    @Override
    public void cdKey() {
        if (cdKeyDialog != null) {
            cdKeyDialog.show();
        }
    }

    @Override
    public void termsOpen(String terms) {
        TermsFun termsFun = getBaseClass(TermsFun.class);
        if (termsFun != null) {
            termsFun.openTerms(terms);
        }
    }

    @Override
    public boolean surveyAvailable() {
        SurveyFun surveyFun = getBaseClass(SurveyFun.class);
        return surveyFun != null && surveyFun.available();
    }

    @Override
    public void surveyOpen() {
        SurveyFun surveyFun = getBaseClass(SurveyFun.class);
        // A missing component stays silent, while a survey that is present but unavailable is
        // logged; placardList below follows the same rule.
        if (surveyFun != null) {
            if (surveyFun.available()) {
                surveyFun.open();
            } else {
                PlatformLog.e("Survey Not Available");
            }
        }
    }

    @Override
    public boolean placardUpdated() {
        PlacardFun placardFun = getBaseClass(PlacardFun.class);
        return placardFun != null && placardFun.updated();
    }

    @Override
    public boolean placardAvailable() {
        PlacardFun placardFun = getBaseClass(PlacardFun.class);
        return placardFun != null && placardFun.available();
    }

    @Override
    public void placardList() {
        PlacardFun placardFun = getBaseClass(PlacardFun.class);
        if (placardFun != null) {
            if (placardFun.available()) {
                placardFun.list();
            } else {
                PlatformLog.e("Placard Not Available");
            }
        }
    }

    @Override
    public boolean midasAvailable() {
        // True only when the Midas class was found and constructed during initialization, and this
        // never changes afterwards.
        return midasFun != null;
    }

    @Override
    public void midasPay(BaseTemplate template, OrderPay orderPay) {
        // Without the plugin, the payment request is only logged, and no pay result callback is
        // made from this method.
        if (midasFun != null) {
            midasFun.pay(template, orderPay);
        } else {
            PlatformLog.e("Midas Plugin Is Null!!!!");
        }
    }

    @Override
    public void midasPaySuccess() {
        if (midasFun != null) {
            midasFun.midasPaySuccess();
        } else {
            PlatformLog.e("Midas Plugin Is Null!!!!");
        }
    }

    @Override
    public void midasPayFailed(String msg) {
        midasFun.midasPayFailed(msg);
    }

    @Override
    public void midasPayCancel() {
        midasFun.midasPayCancel();
    }
}
