/*
 * Turns the elements its parser reads into an Asn1Constructed, whose default tag is SEQUENCE; the
 * indefinite-length subclass yields the same kind.
 */
package unnamed;

import java.io.IOException;

public class DefiniteSequenceParser
    implements Asn1Encodable
{
    private EncodingSource parser;

    DefiniteSequenceParser(EncodingSource parser)
    {
        this.parser = parser;
    }

    /**
     * Reads the remaining elements; IOException surfaces as an unchecked WrappedStateException.
     */
    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            // readAll continues from where the parser stands.
            return new Asn1Constructed(parser.readAll());
        }
        catch (IOException e)
        {
            throw new WrappedStateException(e.getMessage(), e);
        }
    }
}
