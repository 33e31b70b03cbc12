package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's shared image (com.sina.weibo.sdk.api.ImageObject).
 */
public class ImageObject {
    private Bitmap image;

    public void setImageData(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
