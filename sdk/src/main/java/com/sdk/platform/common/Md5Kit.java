/*
 * Hashes text as UTF-8 MD5 and returns 32 lower-case hex characters; encodeMd5Hex gives the same
 * result.
 */
package com.sdk.platform.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex.
 */
public class Md5Kit {

    public static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking keeps a negative byte such as -1 as 255, written ff, and %02x pads 10 to
                // 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hash of a password before it is sent.
     */
    public static String encodeMd5Hex(String text) {
        return md5Hex(text);
    }
}
