package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's do-nothing listener (com.tencent.tauth.DefaultUiListener).
 */
public class DefaultUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
