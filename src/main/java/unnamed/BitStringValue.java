/*
 * A value holding raw bytes. Its text form, its equality and its hash are all derived from its own
 * encoding, rendered as hexadecimal.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitStringValue extends Asn1Value {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Kept as given, with no copy, so later changes to the caller's array show up in the encoding.
     */
    private byte[] data;

    public BitStringValue(byte[] data) { this.data = data; }

    /**
     * ASN.1 style toString - returns "#" followed by the hex encoding.
     */
    public final String toString()
    {
        return toHexString();
    }

    private String toHexString()
    {
        // The "#" prefix is followed by two uppercase hex digits for each encoded byte.
        StringBuffer buf = new StringBuffer("#");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        DerStreamWriter aOut = new DerStreamWriter(bOut);

        try
        {
            aOut.writeObject(this);
        }
        catch (IOException e)
        {
            throw new RuntimeException("internal error encoding BitString");
        }
    
        byte[] string = bOut.toByteArray();

        for (int i = 0; i != string.length; i++ )
        {
            // Masking after the unsigned shift handles negative bytes: 0xA5 is sign-extended to
            // 0xFFFFFFA5, and shifting gives a low nibble of A, so the output is "A5".
            buf.append(HEX_DIGITS[(string[i] >>> 4) & 0xf]);
            buf.append(HEX_DIGITS[string[i] & 0xf]);
        }

        return buf.toString();
    }

    final void encode(BerStreamWriter out)
        throws IOException
    {
        // The content is written with tag 28 exactly as stored, with no unused-bits byte added.
        out.writeEncoded(28, this.data);
    }

    final boolean asn1Equals(
                Asn1Primitive o)
    {
        if (!(o instanceof BitStringValue))
        {
            return false;
        }

        // Two values are equal only when their full encodings give the same hex text; the hash is
        // derived the same way, so the two stay consistent.
        return toHexString().equals(((BitStringValue)o).toHexString());
    }

    public final int hashCode()
    {
        return toHexString().hashCode();
    }
}
