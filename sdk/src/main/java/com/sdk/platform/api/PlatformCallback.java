package com.sdk.platform.api;

/**
 * The game's single result callback, given to initSDK. Every result arrives on the main thread as
 * JSON: {"opcode":"<Opcode name>","msg":"...","data":...}.
 */
public interface PlatformCallback {

    void onResult(String json);

}
