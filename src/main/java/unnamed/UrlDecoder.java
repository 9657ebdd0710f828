/*
 * Form-decodes text as UTF-8, turning '+' into a space and %XX into bytes; the charset's checked
 * exception is rethrown unchecked.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes what UrlEncoder writes.
 */
public final class UrlDecoder {
    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
