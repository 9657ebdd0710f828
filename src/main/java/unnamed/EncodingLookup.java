package unnamed;

/**
 * Finds a character encoding by name; CharsetCodec loads one by class name.
 */
public abstract class EncodingLookup {

    /**
     * @return the encoding, or null when the name is not known.
     */
    public abstract CharsetCodec findEncoding(String name);
}
