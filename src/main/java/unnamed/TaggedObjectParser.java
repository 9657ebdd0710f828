/*
 * Turns a context-specific element read from a stream into an explicit-tag container. The stream
 * is read to its end as a list of elements, and exactly one must be found. I/O failures come out
 * as an unchecked wrapped exception, since toAsn1Primitive declares none.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A context-specific [tagNo] object. It is read as an explicit tag: constructed, around one
 * element.
 */
public final class TaggedObjectParser
    implements Asn1Encodable
{
    private int tag;
    private int tagNo;
    private InputStream in;

    TaggedObjectParser(int tag, int tagNo, InputStream in)
    {
        this.tag = tag;
        this.tagNo = tagNo;
        this.in = in;
    }

    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            // Bit 0x20 of the identifier is the constructed flag; a primitive tag leaves v null,
            // so it fails the check below.
            Asn1Collection v = ((tag & 0x20) == 0) ? null : new EncodingSource(in).readAll();
            if (v == null || v.size() != 1)
            {
                throw new IOException("[" + tagNo + "] is not an explicit tag around one element");
            }
            return new Asn1Container(tagNo, (Asn1Primitive)v.elementAt(0));
        }
        catch (IOException e)
        {
            throw new WrappedStateException(e.getMessage(), e);
        }
    }
}
