package unnamed;

/**
 * Anything that can be turned into an ASN.1 primitive: the primitives themselves and the lazy
 * parsers of EncodingSource.
 */
public interface Asn1Encodable
{
    Asn1Primitive toAsn1Primitive();
}
