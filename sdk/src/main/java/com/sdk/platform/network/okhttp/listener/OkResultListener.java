package com.sdk.platform.network.okhttp.listener;

import com.sdk.platform.network.okhttp.OKR;

/**
 * Receives a request's result on the main thread.
 */
public interface OkResultListener<T, E> {

    void onResult(OKR<T, E> okr);

}
