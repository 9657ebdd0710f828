package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Writes ASN.1 objects: each element as its identifier octet, its definite length (short form up
 * to 127, long form above) and its contents.
 */
public class BerStreamWriter extends FilterOutputStream
{
    public BerStreamWriter(OutputStream os)
    {
        super(os);
    }

    /**
     * Writes one element: tag is the whole identifier octet (class, constructed bit and a tag
     * number below 31).
     */
    void writeEncoded(int tag, byte[] bytes)
        throws IOException
    {
        write(tag);
        writeLength(bytes.length);
        out.write(bytes);
    }

    private void writeLength(int length)
        throws IOException
    {
        if (length > 127)
        {
            int size = 1;
            for (int val = length >>> 8; val != 0; val >>>= 8)
            {
                size++;
            }
            write(0x80 | size);
            for (int i = (size - 1) * 8; i >= 0; i -= 8)
            {
                write(length >> i);
            }
        }
        else
        {
            write(length);
        }
    }

    public void writeObject(Object obj)
        throws IOException
    {
        ((Asn1Encodable)obj).toAsn1Primitive().encode(this);
    }

    /**
     * The encodings of the objects one after the other, as the contents of a constructed element.
     */
    static byte[] encodeAll(Enumeration objects)
        throws IOException
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        BerStreamWriter out = new BerStreamWriter(bOut);
        while (objects.hasMoreElements())
        {
            out.writeObject(objects.nextElement());
        }
        return bOut.toByteArray();
    }
}
