/*
 * Holds one element under an explicit context-specific tag, encoded as one tag octet followed by
 * the element's whole encoding.
 */
package unnamed;

import java.io.IOException;

/**
 * An explicitly tagged object: a context-specific [tagNo] around one element.
 */
public final class Asn1Container extends Asn1Value
{
    private int tagNo;
    private Asn1Primitive obj;

    public Asn1Container(int tagNo, Asn1Primitive obj)
    {
        this.tagNo = tagNo;
        this.obj = obj;
    }

    public Asn1Primitive getObject()
    {
        return obj;
    }

    void encode(BerStreamWriter out)
        throws IOException
    {
        // 0xA0 sets the context-specific class and the constructed bit, and tagNo is ORed into the
        // same octet; tag 3 gives 0xA3.
        out.writeEncoded(0xA0 | tagNo, obj.getEncoded());
    }
}
