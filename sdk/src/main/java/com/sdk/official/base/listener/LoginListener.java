/*
 * Receives the OpenData produced when a Login provider succeeds; it has no failure callback.
 */
package com.sdk.official.base.listener;

import com.sdk.official.base.entity.OpenData;

public interface LoginListener {

    void onSuccess(OpenData openData);
}
