package com.sdk.platform.core.manager;

import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.model.bean.OrderPay;

/**
 * Func Manager
 *
 * */
public interface FuncManager extends BaseManager {

    /**
     * Logger
     *
     * @param eventType event type
     * @param eventName event name
     * @param eventTag  event tag
     */
    void logger(String eventType, String eventName, String eventTag);

    /**
     * is Placard Available
     *
     * @return boolean
     */
    boolean placardAvailable();

    /**
     * is Placard Updated
     *
     * @return boolean
     */
    boolean placardUpdated();

    /** placardList */
    void placardList();

    /** is Survey Available */
    boolean surveyAvailable();

    /** surveyOpen */
    void surveyOpen();

    /** cdKey */
    void cdKey();

    /**
     * is webviewAvailable
     *
     * @return boolean
     */
    boolean webviewAvailable(String type);

    /**
     * webview
     *
     * @param type  type
     * @param title title
     */
    void webview(final String type, final String title);

    /**
     * is MidasAvailable
     *
     * @return boolean
     */
    boolean midasAvailable();

    /**
     * midasPay
     *
     * @param template template
     * @param order    order
     */
    void midasPay(final BaseTemplate template, final OrderPay order);

    /**
     * MidasPaySuccess
     *
     * */
    void midasPaySuccess();

    /**
     * MidasPayCancel
     *
     * */
    void midasPayCancel();

    /**
     * midasPayFailed
     *
     * @param msg msg
     */
    void midasPayFailed(final String msg);

    /**
     * Logout
     *
     * */
    void logout();

    /**
     * eventClient
     *
     * @param type   type
     * @param params params
     */
    void eventClient(final String type, final String params);

    /**
     * TermsOpen
     *
     * @param terms terms
     */
    void termsOpen(final String terms);

}
