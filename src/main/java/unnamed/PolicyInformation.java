package unnamed;

import com.quateren.aid.lib.AIDException;
import com.quateren.aid.lib.Err;

/**
 * Policy parameters for masking a bit range of a buffer.
 */
public final class PolicyInformation {

    public String label;

    /**
     * Selects the mask seed: 0 uses the given seed, 1 uses {@link #alternateBytes}.
     */
    public int digestType;

    public byte[] seed;

    public int count;

    /**
     * Mask seed used when {@link #digestType} is 1.
     */
    public byte[] alternateBytes;

    /**
     * Number of bits to mask.
     */
    public int bitLength;

    /**
     * Bit offset at which the mask starts.
     */
    public int bitOffset;

    /**
     * XORs a mask derived from the selected seed into the bits
     * [bitOffset, bitOffset + bitLength) of {@code buffer}.
     *
     * @param buffer the bytes that are masked in place
     * @param password the seed used when {@link #digestType} is 0
     */
    public final void apply(byte[] buffer, byte[] password) throws AIDException  {
        if (digestType != 0 && digestType != 1) {
            throw Err.createWithMessage(Err.E_PROC_CRYPTO, "Invalid Digest.type " + digestType);
        }

        // Any other value has already been rejected above.
        byte[] seed = (digestType == 0)?password:alternateBytes;
        // Bits are counted from the most significant bit of each byte. Example: bitOffset 5,
        // bitLength 10 gives start 0 and l (15 + 7) / 8 = 2 bytes.
        int start = bitOffset / 8;
        int l = ((bitOffset + bitLength + 7) / 8) - start;

        byte[] buf = KeyDerivation.derive(seed, l);
        applyMask(buffer, buf, start, l, bitOffset, bitLength);
    }

    /**
     * Example with offset 5, length 10: buf[0] keeps its low 3 bits, buf[1] keeps its top 7, so 10
     * bits flip. result must hold start + l bytes, and l must be at least 1 or buf[0] fails.
     */
    private static void applyMask(byte[] result, byte[] buf, int start, int l, int bitOffset, int bitLength) {
        buf[0] &= 0x00ff >> ((bitOffset % 8));
        // When the range ends on a byte boundary this mask is zero, meaning the last byte is used
        // whole, so no masking is done.
        byte lastByteMask = (byte)(~(0x00ff >> (((bitOffset + bitLength)) % 8)));
        if (lastByteMask != 0) {
            buf[l-1] &= lastByteMask;
        }
        for (int i = 0; i < l; i++) {
            result[start + i] ^= buf[i];
        }
    }
}
