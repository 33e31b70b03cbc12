package com.xingin.xhssharesdk.model.config;

/**
 * Stand-in for the XHS share SDK's settings (com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig).
 */
public class XhsShareGlobalConfig {
    private String fileProviderAuthority;

    /**
     * Ignores the flag, unlike the XHS SDK, which switches its logging.
     */
    public XhsShareGlobalConfig setEnableLog(boolean enableLog) {
        return this;
    }

    public XhsShareGlobalConfig setClearCacheWhenShareComplete(boolean clear) {
        return this;
    }

    public XhsShareGlobalConfig setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }
}
