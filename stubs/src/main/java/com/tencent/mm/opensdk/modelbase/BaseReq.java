package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's base request (com.tencent.mm.opensdk.modelbase.BaseReq): what
 * every request to the stand-in WeChat app carries.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;
}
