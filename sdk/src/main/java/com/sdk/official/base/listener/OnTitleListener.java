/*
 * Two no-argument callbacks, one for back and one for close.
 */
package com.sdk.official.base.listener;

public interface OnTitleListener {
    void onTitleBack();

    void onTitleClose();
}
