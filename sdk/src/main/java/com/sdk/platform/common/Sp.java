/*
 * Wraps one named SharedPreferences file and reads typed values from it, using the caller's
 * default when a key is missing. Every write or remove opens its own editor and commits
 * synchronously. The value is on disk when the call returns, but the calling thread blocks until
 * then. The boolean result of commit is dropped, so a failed write goes unnoticed.
 */
package com.sdk.platform.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by name; every write is committed at once.
 */
public class Sp {

    private final SharedPreferences preferences;

    public Sp(Context context, String name) {
        // Defaults to MODE_PRIVATE, so only this app can read the file.
        this(context, name, Context.MODE_PRIVATE);
    }

    public Sp(Context context, String name, int mode) {
        this.preferences = context.getSharedPreferences(name, mode);
    }

    /**
     * null when absent.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void commitString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void commitBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void commitLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
