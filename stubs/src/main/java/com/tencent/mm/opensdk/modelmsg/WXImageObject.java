package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat OpenSDK's shared image (com.tencent.mm.opensdk.modelmsg.WXImageObject).
 */
public class WXImageObject {
    /** The image's path or content uri. */
    public String imagePath;
}
