package unnamed;

/**
 * Signed content, the signature algorithm and the signature.
 */
public final class SignedValue {
    public byte[] content;
    public AlgorithmIdentifier algorithm;
    public byte[] signature;
}
