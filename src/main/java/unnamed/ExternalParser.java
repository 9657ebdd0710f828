/*
 * Produces, on request, a TaggedBytes with tag number 8 from the contents bytes its parser
 * collects.
 */
package unnamed;

import java.io.IOException;

/**
 * An EXTERNAL, kept as its contents.
 */
public final class ExternalParser
    implements Asn1Encodable
{
    private EncodingSource parser;

    ExternalParser(EncodingSource parser)
    {
        this.parser = parser;
    }

    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            return new TaggedBytes(true, 8, parser.getEncodedBytes());
        }
        catch (IOException e)
        {
            // A read failure becomes unchecked, since toAsn1Primitive cannot throw IOException.
            throw new WrappedStateException(e.getMessage(), e);
        }
    }
}
