/*
 * Decodes Base64 with the MIME decoder, which skips line breaks and other characters outside the
 * Base64 alphabet. It then reads the bytes as UTF-8, where invalid sequences become replacement
 * characters.
 */
package com.lanbelor.generalpurpose.utils.base64;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 helpers.
 */
public final class Base64Util {

    private Base64Util() {
    }

    /**
     * Decodes Base64 text (line breaks allowed) into a UTF-8 string.
     *
     * @throws Exception when the text is not Base64
     */
    public static String decodeB64(String b64) throws Exception {
        return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
    }
}
