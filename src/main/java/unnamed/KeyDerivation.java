/*
 * Stretches a seed into any number of bytes using a digest in counter mode.
 */
package unnamed;

public final class KeyDerivation {
    public static byte[] derive(byte[] seed, int outputLen) {
        // This is the length of the counter suffix, not the digest's output size.
        int blockSize = 4;
        byte[] suffix = new byte[blockSize];
        byte[] result = new byte[outputLen];

        int offset = 0;
        int index = 0;

        // Created once and reset for each block, so every block depends only on the seed and its
        // counter.
        com.quateren.aid.lib.AccountCodec digest = CryptoFactory.digest(1);

        while (offset < outputLen) {
            // big-endian 4-byte counter
            suffix[0] = (byte)(index >>> 24);
            suffix[1] = (byte)(index >> 16);
            suffix[2] = (byte)(index >> 8);
            suffix[3] = (byte)index;

            digest.reset();
            digest.update(seed);
            digest.update(suffix);
            // Each block is digest(seed || counter), with counter values 0, 1, 2 and so on.
            byte[] block = digest.digest();

            // If the digest gives 20 bytes and outputLen is 50, blocks 0 and 1 fill 40 bytes and
            // block 2 supplies only its first 10. An outputLen of 0 returns an empty array without
            // any digesting.
            if (offset + block.length > outputLen) {
                System.arraycopy(block, 0, result, offset, outputLen - offset);
                offset = outputLen;
            } else {
                System.arraycopy(block, 0, result, offset, block.length);
                offset += block.length;
            }

            index++;
        }

        return result;
    }
}
