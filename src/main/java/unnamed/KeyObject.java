package unnamed;

import java.math.BigInteger;

/**
 * A number of a key.
 */
public final class KeyObject {
    public final BigInteger value;

    KeyObject(BigInteger value) {
        this.value = value;
    }
}
