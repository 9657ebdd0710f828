package unnamed;

/**
 * The digest calculator that CryptoProvider creates; digests are computed through AccountCodec.
 */
public final class DigestCalculator {
}
