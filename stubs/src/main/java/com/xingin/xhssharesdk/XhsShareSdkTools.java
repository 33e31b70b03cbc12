package com.xingin.xhssharesdk;

import android.content.Context;

import com.sdk.stub.StandIn;

/**
 * Stand-in for the XHS share SDK's checks (com.xingin.xhssharesdk.XhsShareSdkTools): XHS is
 * installed, and takes notes, when the package manager knows "com.xingin.xhs".
 */
public final class XhsShareSdkTools {
    public static final String XHS_PACKAGE = "com.xingin.xhs";

    private XhsShareSdkTools() {
    }

    /** The answer of a check: 0 when notes can be shared, 1 when XHS is not installed. */
    public static class CheckResult {
        public final int checkResultCode;

        public CheckResult(int checkResultCode) {
            this.checkResultCode = checkResultCode;
        }
    }

    public static boolean isXhsInstalled(Context context) {
        return StandIn.installed(context, XHS_PACKAGE);
    }

    public static CheckResult isSupportShareNote(Context context) {
        return new CheckResult(isXhsInstalled(context) ? 0 : 1);
    }
}
