/*
 * An empty interface that declares no request code constants.
 */
package com.sdk.official.base.core;

public interface RequestCode {
}
