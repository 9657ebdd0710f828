package unnamed;

/**
 * Base of the value classes. equals is final and compares through asn1Equals, which by default
 * compares the DER encodings; classes with fields of their own compare those instead.
 */
public abstract class Asn1Value extends Asn1Primitive
{
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof Asn1Encodable))
        {
            return false;
        }
        return asn1Equals(((Asn1Encodable)o).toAsn1Primitive());
    }

    boolean asn1Equals(Asn1Primitive o)
    {
        return StringScanner.arraysEqual(getDerEncoded(), o.getDerEncoded());
    }

    public int hashCode()
    {
        return StringScanner.arrayHash(getDerEncoded());
    }
}
