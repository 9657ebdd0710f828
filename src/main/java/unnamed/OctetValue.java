package unnamed;

import java.io.IOException;

/**
 * A primitive OCTET STRING, read when its primitive form is asked for.
 */
public final class OctetValue
    implements Asn1Encodable
{
    private DefiniteLengthInputStream stream;

    OctetValue(DefiniteLengthInputStream stream)
    {
        this.stream = stream;
    }

    public final Asn1Primitive toAsn1Primitive()
    {
        try
        {
            return new TaggedBytes(false, 4, stream.toByteArray());
        }
        catch (IOException e)
        {
            throw new WrappedStateException(e.getMessage(), e);
        }
    }
}
