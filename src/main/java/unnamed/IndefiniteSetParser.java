/*
 * A lazily read SET of indefinite length: the elements stay in the underlying source until
 * toAsn1Primitive is called.
 */
package unnamed;

import java.io.IOException;

public final class IndefiniteSetParser
    implements Asn1Encodable
{
    private EncodingSource parser;

    IndefiniteSetParser(EncodingSource parser)
    {
        this.parser = parser;
    }

    /**
     * Reads until the end-of-contents marker; IOException surfaces as an unchecked
     * WrappedStateException.
     */
    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            // readAll consumes the source, so the elements can only be read from the stream once.
            return new SetObject(parser.readAll(), false);
        }
        catch (IOException e)
        {
            throw new WrappedStateException(e.getMessage(), e);
        }
    }
}
