package unnamed;

import com.quateren.aid.lib.AIDException;

public final class SignerFactory {

    /**
     * The key is SEQUENCE { INTEGER modulus, INTEGER privateExponent }; both are read as unsigned
     * numbers.
     */
    public static Signer create(byte[] key) throws AIDException {
        Asn1Object seq = Asn1.parse(key);
        CryptoProvider provider = CryptoFactory.getProvider();
        return new Signer(provider.createKeyObject(1, seq.get(0).getBytes()),
                provider.createKeyObject(1, seq.get(1).getBytes()));
    }
}
