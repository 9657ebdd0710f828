/*
 * Fills buffers supplied by the caller with random bytes.
 */
package unnamed;

import java.security.SecureRandom;

public class SignatureProvider {
    /**
     * One generator per instance, reused for every fill call.
     */
    private SecureRandom random = new SecureRandom();
    public void fill(byte[] bytes) {
        random.nextBytes(bytes);
    }
}
