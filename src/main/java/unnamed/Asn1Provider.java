package unnamed;

/**
 * Backend behind Asn1; readSequence and encode may throw any Exception, which
 * Asn1 wraps into AIDException.
 */
public interface Asn1Provider {
    Asn1Object readSequence(byte[] data) throws Exception;
    byte[] encode(AttributeTable attrTable) throws Exception;
    AttributeTable createNull();
    AttributeTable createPrintable(String str);
    AttributeTable createIa5String(String str);
    AttributeTable createInteger(int value);
    AttributeTable createOctetString(byte[] bytes);
    AttributeTable createBitString(byte[] bytes);
    AttributeTable createUtf8String(String str);
    AttributeTable createTagged(int tag, AttributeTable value);
    AttributeTable createSet(byte[] innerDerBytes);
    AttributeTable createOid(String oid);
    AttributeTable createEncoded(byte[] encoded);
}
