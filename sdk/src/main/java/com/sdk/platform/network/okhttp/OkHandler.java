package com.sdk.platform.network.okhttp;

import org.json.JSONException;

/**
 * Turns the data of a successful platform answer into the result type. Runs off the main thread;
 * a JSONException (or any other) makes the result a parser failure.
 */
public interface OkHandler<T, E> {

    T onResult(String data) throws JSONException;

}
