/*
 * Relative endpoint paths for account calls, each starting with a slash and carrying no host.
 * NetAccount passes them to PlatformHttp and appends any query parameters itself.
 */
package com.sdk.mainland.model.network;

public interface AccountUrl {

    String SMS_MOBILE_LOGIN = "/service-open/client/account/sms/login";
    String IDENTITY_STATUS = "/service-open/client/account/identity/status";
    String IDENTITY_CARD = "/service-open/client/account/identity/card";
    String IDENTITY_HEARTBEAT = "/service-open/client/account/identity/heartbeat";
    String LOGIN_CUSTOM = "/service-open/client/account/login/custom";
    String LOGIN_SMS = "/service-open/client/account/login/sms";
    String CANCELLATION_MAINLAND = "/service-open/client/account/cancellation/mainland";
    String CANCELLATION_CANCEL = "/service-open/client/account/cancellation/cancel";

}
