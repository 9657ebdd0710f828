/*
 * Builds an RSA private-key spec once from two key objects. Each sign call turns it into a key
 * through the platform KeyFactory and signs the bytes exactly as given. Any provider failure comes
 * back as a crypto-processing error.
 */
package unnamed;

import com.quateren.aid.lib.AIDException;
import com.quateren.aid.lib.Err;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;

/**
 * Signs with an RSA private key: PKCS#1 v1.5 over data that is already a DigestInfo.
 */
public final class Signer {

    private final RSAPrivateKeySpec key;

    Signer(KeyObject modulus, KeyObject exponent) {
        key = new RSAPrivateKeySpec(modulus.value, exponent.value);
    }

    public byte[] sign(byte[] data) throws AIDException {
        try {
            // NONEwithRSA hashes nothing, which is why the input must already be the encoded
            // DigestInfo; a SHA-based algorithm here would hash it a second time.
            Signature s = Signature.getInstance("NONEwithRSA");
            s.initSign(KeyFactory.getInstance("RSA").generatePrivate(key));
            s.update(data);
            return s.sign();
        } catch (GeneralSecurityException e) {
            throw Err.createWithCause(Err.E_PROC_CRYPTO, e);
        }
    }

    /**
     * rsaEncryption.
     */
    public String algorithmOid() {
        return "1.2.840.113549.1.1.1";
    }
}
