/*
 * Reads the segments of a constructed OCTET STRING and joins their contents into a single
 * primitive OCTET STRING with tag 4.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * A constructed OCTET STRING: its value is the contents of its segments, joined.
 */
public final class OctetStringParser
    implements Asn1Encodable
{
    private EncodingSource parser;

    OctetStringParser(EncodingSource parser)
    {
        this.parser = parser;
    }

    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            for (Enumeration e = parser.readAll().elements(); e.hasMoreElements();)
            {
                // Each segment must be a TaggedBytes, or the cast fails; segments 01 02 and 03
                // give contents 01 02 03.
                bOut.write(((TaggedBytes)e.nextElement()).getContents());
            }
            return new TaggedBytes(false, 4, bOut.toByteArray());
        }
        catch (IOException e)
        {
            // An IOException while reading segments becomes an unchecked WrappedStateException.
            throw new WrappedStateException(e.getMessage(), e);
        }
    }
}
