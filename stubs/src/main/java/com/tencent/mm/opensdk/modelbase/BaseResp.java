package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's base answer (com.tencent.mm.opensdk.modelbase.BaseResp): what
 * the stand-in WeChat app answers to a request, handed to IWXAPIEventHandler.onResp.
 */
public class BaseResp {

    /** Answer codes; they match the ones the project's WXEntryActivity names. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
