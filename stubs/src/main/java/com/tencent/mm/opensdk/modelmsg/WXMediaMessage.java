package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat OpenSDK's share message (com.tencent.mm.opensdk.modelmsg.WXMediaMessage).
 */
public class WXMediaMessage {
    /** What is shared, e.g. a {@link WXImageObject}. */
    public Object mediaObject;
}
