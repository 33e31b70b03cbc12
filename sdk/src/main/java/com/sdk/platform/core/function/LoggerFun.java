/*
 * Takes one log record from the game as method, request and data.
 */
package com.sdk.platform.core.function;

/**
 * 日志上报
 */
public interface LoggerFun {

    void logger(String method, String request, String data);
}
