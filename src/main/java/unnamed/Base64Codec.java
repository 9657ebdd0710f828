/*
 * Converts between bytes and padded base64 text with java.util.Base64.
 */
package unnamed;

import java.util.Base64;

/**
 * Standard base64, with padding.
 */
public final class Base64Codec {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] decode(String s) {
        // Text that is not valid base64 throws IllegalArgumentException.
        return Base64.getDecoder().decode(s);
    }
}
