package com.sdk.official.login.weibo;

public final class R
{
    private R()
    {
    }
}
