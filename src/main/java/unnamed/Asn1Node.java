/*
 * An abstract ASN.1 node whose identity is its primitive form. hashCode, equals and
 * toAsn1Primitive all go through toPrimitive, so two nodes are equal when their primitives are
 * equal. The node is encoded by writing it through a stream writer into a byte buffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class Asn1Node
    implements Asn1Encodable
{

    public abstract Asn1Primitive toPrimitive();

    public final byte[] getEncoded()
        throws IOException
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        DerStreamWriter aOut = new DerStreamWriter(bOut);

        aOut.writeObject(this);

        return bOut.toByteArray();
    }

    public final byte[] getEncoded(String encoding)
        throws IOException
    {
        if (encoding.equals("DER"))
        {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            BerStreamWriter aOut = new BerStreamWriter(bOut);

            aOut.writeObject(this);

            return bOut.toByteArray();
        }

        return this.getEncoded();
    }

    public final byte[] getDerEncoded()
    {
        try
        {
            return getEncoded("DER");
        }
        catch (IOException e)
        {
            // Callers must handle null, which stands for an encoding failure; it is never an empty
            // encoding.
            return null;
        }
    }

    public int hashCode()
    {
        return toPrimitive().hashCode();
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Any Asn1Encodable can compare equal, not only Asn1Node, because the comparison is made
        // on toAsn1Primitive.
        if (!(o instanceof Asn1Encodable))
        {
            return false;
        }

        Asn1Encodable other = (Asn1Encodable)o;

        return toPrimitive().equals(other.toAsn1Primitive());
    }

    public final Asn1Primitive toAsn1Primitive()
    {
        return toPrimitive();
    }
}
