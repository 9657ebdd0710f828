package unnamed;

/**
 * The parts of a response: version, salt and data.
 */
public final class EncryptedBlock {
    public int version;
    public byte[] salt;
    public byte[] data;
}
