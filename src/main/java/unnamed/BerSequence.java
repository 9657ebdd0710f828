package unnamed;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A BER Sequence
 */
public final class BerSequence
    extends Asn1Constructed
{
    public BerSequence()
    {
    }

    /**
     * create a sequence containing the objects of a vector
     */
    public BerSequence(
        Asn1Collection vect)
    {
        super(vect);
    }

    /**
     * Writes the indefinite-length form: tag 48, length octet 0x80, the elements, then two zero
     * end-of-contents octets.
     */
    final void encode(BerStreamWriter out)
        throws IOException
    {
        if (out instanceof DerStreamWriter || out instanceof BerEncoder)
        {
            // constructed SEQUENCE with indefinite length
            out.write(48);
            out.write(0x80);

            Enumeration e = getObjects();
            while (e.hasMoreElements())
            {
                out.writeObject(e.nextElement());
            }

            out.write(0x00);
            out.write(0x00);
        }
        else
        {
            super.encode(out);
        }
    }
}
