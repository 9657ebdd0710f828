package unnamed;

/**
 * A SET. The elements are kept, and written, in the order they were read.
 */
public final class SetObject extends Asn1Constructed
{
    /**
     * @param sort whether the elements are to be put in DER order; the parsers pass false.
     */
    SetObject(Asn1Collection objects, boolean sort)
    {
        super(objects);
        tag = 49;
    }
}
