package unnamed;

/**
 * A value built through Asn1: a wrapped element (EncodableWrapper) or a sequence of values
 * (Asn1Sequence). Asn1.encode turns it into bytes.
 */
public abstract class AttributeTable {
}
