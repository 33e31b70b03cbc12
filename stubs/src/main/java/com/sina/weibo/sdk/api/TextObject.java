package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's shared text (com.sina.weibo.sdk.api.TextObject).
 */
public class TextObject {
    public String title;
    public String text;
}
