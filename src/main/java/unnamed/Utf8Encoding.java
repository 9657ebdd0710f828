package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public final class Utf8Encoding extends CharsetCodec {

    static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Encodes straight from the array, so no String copy of the characters is made.
     */
    public final byte[] encode(char[] data) {
        ByteBuffer buf = UTF8.encode(CharBuffer.wrap(data));
        byte[] b = new byte[buf.remaining()];
        buf.get(b);
        return b;
    }
}
