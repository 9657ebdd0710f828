package unnamed;

import java.io.IOException;

public final class DefiniteSetParser
    implements Asn1Encodable
{
    private EncodingSource parser;

    DefiniteSetParser(EncodingSource parser)
    {
        this.parser = parser;
    }

    /**
     * Reads the remaining elements; IOException surfaces as an unchecked WrappedStateException
     * carrying the message.
     */
    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            return new SetObject(parser.readAll(), false);
        }
        catch (IOException e)
        {
            throw new WrappedStateException(e.getMessage(), e);
        }
    }
}
