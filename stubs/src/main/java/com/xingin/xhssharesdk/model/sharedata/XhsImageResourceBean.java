package com.xingin.xhssharesdk.model.sharedata;

/**
 * Stand-in for the XHS share SDK's image (com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean).
 */
public class XhsImageResourceBean {
    private final String url;

    private XhsImageResourceBean(String url) {
        this.url = url;
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(url);
    }

    public String getUrl() {
        return url;
    }
}
