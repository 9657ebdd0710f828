/*
 * A default factory that builds a new digest, key, codec or signature helper on each call, with no
 * shared state.
 */
package unnamed;

import java.math.BigInteger;

public final class DefaultCryptoProvider
        implements CryptoProvider
{
    public final DigestCalculator createDigestCalculator() {
        return new DigestCalculator();
    }
    public final KeyObject createKeyObject(int signum, byte[] magnitude) {
        // BigInteger rejects a signum outside -1 to 1, and a zero signum paired with a nonzero
        // magnitude, by throwing NumberFormatException.
        return new KeyObject(new BigInteger(signum, magnitude));
    }
    public final com.quateren.aid.lib.AccountCodec createAccountCodec(int type) {
        return new com.quateren.aid.lib.AccountCodec(type);
    }
    public final SignatureProvider createSignatureProvider() {
        return new SignatureProvider();
    }
}
