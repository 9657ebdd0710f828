package unnamed;

/**
 * Wraps an Asn1Encodable as an AttributeTable.
 */
public final class EncodableWrapper extends AttributeTable {

    protected Asn1Encodable encodable;

    /**
     * Keeps the reference as given; adds nothing beyond the AttributeTable base.
     */
    public EncodableWrapper(Asn1Encodable encodable) {
        this.encodable = encodable;
    }

}
