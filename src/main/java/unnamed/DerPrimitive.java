package unnamed;

import java.io.IOException;

/**
 * An element kept as its whole encoding, and written out unchanged.
 */
public final class DerPrimitive extends Asn1Value
{
    private byte[] encoded;

    public DerPrimitive(byte[] encoded)
    {
        this.encoded = encoded;
    }

    void encode(BerStreamWriter out)
        throws IOException
    {
        out.write(encoded);
    }
}
