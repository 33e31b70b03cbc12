/*
 * Loads the platform properties from the app's assets on each call, with no caching.
 */
package com.sdk.platform.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the game's platform settings from assets/sdk_platform.properties (UTF-8).
 */
public class PropertiesKit {

    public static final String PLATFORM_PROPERTIES = "sdk_platform.properties";

    public static Properties loadPlatformProperties(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(PLATFORM_PROPERTIES)) {
            // A UTF-8 reader is needed because loading from the raw stream reads ISO-8859-1, which
            // would garble non-Latin values.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Unchecked, so a missing file stops the caller.
            throw new IllegalStateException("Missing assets/" + PLATFORM_PROPERTIES, e);
        }
        return properties;
    }
}
