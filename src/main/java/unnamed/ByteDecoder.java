package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Percent-decodes to bytes: "%XY" gives the byte XY, '+' a space, any other character its own
 * byte.
 */
public final class ByteDecoder {
    public static byte[] decode(String s) {
        try {
            // ISO-8859-1 maps the chars 0 to 255 one to one onto bytes.
            return URLDecoder.decode(s, "ISO-8859-1").getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
