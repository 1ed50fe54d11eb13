package com.dradenor.api;

import android.util.Base64;

/**
 * Base64 as the server reads it: the standard alphabet, padded, on one line.
 */
public class CustomBase64 {
    private static final Encoder ENCODER = new Encoder();

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static class Encoder {
        public String encodeToString(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }
}
