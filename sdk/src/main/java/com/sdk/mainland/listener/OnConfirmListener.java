/*
 * Callback that receives the account string when a confirm action is clicked.
 */
package com.sdk.mainland.listener;

public interface OnConfirmListener {

    void onConfirmClick(String account);
}
