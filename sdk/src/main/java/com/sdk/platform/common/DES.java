package com.sdk.platform.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5 keyed by the app key (its first 8 UTF-8 bytes, zero-padded), text in UTF-8,
 * cipher text as Base64 without line breaks. The platform server decrypts request data with the
 * same app key.
 */
public class DES {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private final SecretKey key;

    public DES(String appKey) {
        try {
            byte[] bytes = Arrays.copyOf(String.valueOf(appKey).getBytes(StandardCharsets.UTF_8), 8);
            key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(bytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws when the text was not encrypted with this key.
     */
    public String decrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }
}
