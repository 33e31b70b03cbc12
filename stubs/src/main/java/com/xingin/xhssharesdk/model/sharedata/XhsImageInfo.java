package com.xingin.xhssharesdk.model.sharedata;

import java.util.List;

/**
 * Stand-in for the XHS share SDK's note images (com.xingin.xhssharesdk.model.sharedata.XhsImageInfo).
 */
public class XhsImageInfo {
    private final List<XhsImageResourceBean> images;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        this.images = images;
    }

    public List<XhsImageResourceBean> getImages() {
        return images;
    }
}
