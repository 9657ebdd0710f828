/*
 * Masks data with a derived keystream.
 */
package unnamed;

public final class XorMask {
    public static byte[] apply(byte[] data, byte[] seed) {
        byte[] result = new byte[data.length];
        // The keystream matches the data's length, so applying the mask again with the same seed
        // restores the input. The input array is never changed.
        byte[] buf = KeyDerivation.derive(seed, data.length);
        for (int i = 0; i < data.length; i++)
            result[i] = (byte)(data[i] ^ buf[i]);
        return result;
    }
}
