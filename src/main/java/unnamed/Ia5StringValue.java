/*
 * An IA5String value that stores its text as a Java String and is encoded with the universal tag
 * 22. Conversion from bytes and back maps each byte one-to-one onto a character code from 0 to
 * 255.
 */
package unnamed;

import java.io.IOException;

public final class Ia5StringValue extends Asn1Value
{
    private String  string;

    public static Ia5StringValue getInstance(Object obj)
    {
        // Null gives back null instead of an error, and an existing instance is returned as is.
        if (obj == null || obj instanceof Ia5StringValue)
        {
            return (Ia5StringValue)obj;
        }
        if (obj instanceof ByteEncodable)
        {
            return new Ia5StringValue(((ByteEncodable)obj).getBytes());
        }
        if (obj instanceof Asn1Container)
        {
            // A container is unwrapped recursively until a value or an unsupported type is
            // reached.
            return getInstance(((Asn1Container)obj).getObject());
        }

        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    /**
     * basic constructor - with bytes.
     */
    public Ia5StringValue(byte[] string)
    {
        char[]  cs = new char[string.length];

        for (int i = 0; i != cs.length; i++)
        {
            // Masking with 0xff keeps bytes 0x80 and above positive: byte -1 becomes char 255, not
            // 65535.
            cs[i] = (char)(string[i] & 0xff);
        }

        this.string = new String(cs);
    }

    public final String getString()
    {
        return string;
    }

    public final int hashCode()
    {
        return this.string.hashCode();
    }

    final void encode(BerStreamWriter out)
        throws IOException
    {
        char[]  c = this.string.toCharArray();
        byte[]  b = new byte[c.length];

        for (int i = 0; i != b.length; i++)
        {
            // The cast keeps only the low 8 bits. This round-trips exactly for text built by the
            // byte constructor, but a character above 255 such as U+0141 would be written as 0x41.
            b[i] = (byte)c[i];
        }

        out.writeEncoded(22, b);
    }

    final boolean asn1Equals(
        Asn1Primitive  o)
    {
        if (!(o instanceof Ia5StringValue))
        {
            return false;
        }

        Ia5StringValue s = (Ia5StringValue)o;

        // Equality is a case-sensitive comparison of the strings and agrees with hashCode.
        return this.string.equals(s.string);
    }

    public final String toString()
    {
        return getString();
    }
}
