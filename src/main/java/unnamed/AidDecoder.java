package unnamed;

/**
 * Reads the bytes of an aid as UTF-8 text.
 */
public final class AidDecoder {

    private static final AidDecoder INSTANCE = new AidDecoder();

    public static AidDecoder getInstance() {
        return INSTANCE;
    }

    public String decode(byte[] b) {
        return new String(b, Utf8Encoding.UTF8);
    }
}
