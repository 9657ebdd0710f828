package unnamed;

/**
 * Creates the crypto objects that CryptoFactory hands out.
 */
public interface CryptoProvider {
    DigestCalculator createDigestCalculator();
    KeyObject createKeyObject(int signum, byte[] magnitude);
    com.quateren.aid.lib.AccountCodec createAccountCodec(int type);
    SignatureProvider createSignatureProvider();
}
