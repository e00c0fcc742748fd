/*
 * Encodes bytes as single-line Base64, as DesUtil uses for its output.
 */
package com.pritavo.calculation.common.crypto;

import android.util.Base64;

/**
 * Base64编码(不换行)
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
