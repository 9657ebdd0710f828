package unnamed;

/**
 * A digest and the algorithm that made it.
 */
public final class DigestInfo {
    public AlgorithmIdentifier algorithm;
    public byte[] digest;
}
