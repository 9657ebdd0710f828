/*
 * A static front for ASN.1 work that hands every call to one shared, replaceable provider,
 * ProxyAsn1Provider until setProvider is called. parse and encode catch any Exception from the
 * provider and rethrow it as an AIDException with the read or write error code. The factory
 * methods pass the provider's result and any unchecked exception through unchanged.
 */
package unnamed;

import com.quateren.aid.lib.AIDException;
import com.quateren.aid.lib.Err;

public final class Asn1 {

    /**
     * Shared by all callers and threads; it is reassigned with no synchronization, so a change
     * affects every later call from anywhere.
     */
    private static Asn1Provider provider = new ProxyAsn1Provider();

    public static void setProvider(Asn1Provider asn1Provider) {
        // No null check: after a null, parse and encode fail with a wrapped AIDException, because
        // the NullPointerException is caught, while the factory methods throw a plain
        // NullPointerException.
        provider = asn1Provider;
    }

    public static Asn1Object parse(byte[] data) throws AIDException {
        try {
            return provider.readSequence(data);
        } catch (Exception e) {
            // The original exception is kept as the cause, so the provider's own failure stays
            // visible in the trace.
            throw Err.createWithCause(Err.E_ASN_READ, e);
        }
    }

    public static byte[] encode(AttributeTable attributes) throws AIDException {
        try {
            return provider.encode(attributes);
        } catch (Exception e) {
            throw Err.createWithCause(Err.E_ASN_WRITE, e);
        }
    }

    public static AttributeTable createNull() {
        return provider.createNull();
    }

    public static AttributeTable createPrintable(String str) {
        return provider.createPrintable(str);
    }

    public static AttributeTable createIa5String(String str) {
        return provider.createIa5String(str);
    }

    public static AttributeTable integer(int value) {
        return provider.createInteger(value);
    }

    public static AttributeTable octetString(byte[] bytes) {
        return provider.createOctetString(bytes);
    }

    public static AttributeTable bitString(byte[] bytes) {
        return provider.createBitString(bytes);
    }

    public static AttributeTable utf8String(String str) {
        return provider.createUtf8String(str);
    }

    public static AttributeTable tagged(int tag, AttributeTable value) {
        return provider.createTagged(tag, value);
    }

    public static AttributeTable createSet(byte[] innerDerBytes) {
        return provider.createSet(innerDerBytes);
    }

    public static AttributeTable oid(String oid) {
        return provider.createOid(oid);
    }

    /**
     * The bytes must already be one encoded element; they are written out unchanged.
     */
    public static AttributeTable wrapBytes(byte[] encoded) {
        return provider.createEncoded(encoded);
    }
}
