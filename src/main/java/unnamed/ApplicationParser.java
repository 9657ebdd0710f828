/*
 * Produces, on request, a TaggedObject built from the tag number and the contents bytes its parser
 * collects.
 */
package unnamed;

import java.io.IOException;

/**
 * An indefinite-length application-class object, kept as its contents.
 */
public final class ApplicationParser
    implements Asn1Encodable
{
    private int tagNo;
    private EncodingSource parser;

    ApplicationParser(int tagNo, EncodingSource parser)
    {
        this.tagNo = tagNo;
        this.parser = parser;
    }

    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            return new TaggedObject(true, tagNo, parser.getEncodedBytes());
        }
        catch (IOException e)
        {
            // toAsn1Primitive declares no checked exception, so an IOException is rethrown
            // unchecked with its cause.
            throw new WrappedStateException(e.getMessage(), e);
        }
    }
}
