/*
 * Single no-argument callback, onBind, that carries no result data.
 */
package com.sdk.official.base.listener;

public interface OnBindListener {
    void onBind();
}
