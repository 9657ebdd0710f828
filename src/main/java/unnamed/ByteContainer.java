package unnamed;

/**
 * Simple holder for a byte[].
 */
public final class ByteContainer {
    /**
     * Public and mutable; the array is shared by reference, never copied.
     */
    public byte[] bytes;
}
