package com.sdk.platform.core.other;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.sdk.platform.common.Md5Kit;
import com.sdk.platform.common.Sp;

import java.util.UUID;

/**
 * The device id: made once from ANDROID_ID (or a random UUID where there is none) and kept, so it
 * stays the same for this install.
 */
public class DeviceIdentity {

    private static final String KEY_DEVICE_ID = "device_id";

    public static String deviceId(Context context) {
        final Sp sp = new Sp(context, "device_identity");
        String deviceId = sp.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = Md5Kit.md5Hex(TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId);
            sp.commitString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
