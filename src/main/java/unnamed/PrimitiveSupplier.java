package unnamed;

/**
 * Gives a primitive on demand.
 */
public interface PrimitiveSupplier
{
    Asn1Primitive parse();
}
