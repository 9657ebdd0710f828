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
     * ParsingException.
     */
    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            return new NullValue(parser.readAll(), false);
        }
        catch (IOException e)
        {
            throw new ParsingException(e.getMessage(), e);
        }
    }
}
