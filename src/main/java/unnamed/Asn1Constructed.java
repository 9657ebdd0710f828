package unnamed;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A constructed object with a definite length: a SEQUENCE, or a SET in SetObject.
 */
public class Asn1Constructed extends Asn1Value
{
    final Asn1Collection objects;

    /**
     * The identifier octet: SEQUENCE unless a subclass sets another.
     */
    int tag = 48;

    public Asn1Constructed()
    {
        this(new Asn1Collection());
    }

    public Asn1Constructed(Asn1Collection objects)
    {
        this.objects = objects;
    }

    public Enumeration getObjects()
    {
        return objects.elements();
    }

    void encode(BerStreamWriter out)
        throws IOException
    {
        out.writeEncoded(tag, BerStreamWriter.encodeAll(getObjects()));
    }
}
