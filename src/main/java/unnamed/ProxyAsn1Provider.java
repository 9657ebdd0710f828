/*
 * Implements Asn1Provider over the project's ASN.1 classes. The builder methods wrap a primitive
 * in an EncodableWrapper. encode converts the value tree, turning each Asn1Sequence into an
 * Asn1Constructed of its converted elements and unwrapping the rest, and then takes the encoding.
 * readSequence reads one element through an EncodingSource bounded by the input length and wraps
 * it in an Asn1Object.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Enumeration;

/**
 * The Asn1Provider over the project's own ASN.1 classes: EncodingSource reads, the
 * BerStreamWriter family writes.
 */
public final class ProxyAsn1Provider implements Asn1Provider {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /**
     * Reads the first element of the data; lengths beyond the data are refused.
     */
    public Asn1Object readSequence(byte[] data) throws Exception {
        EncodingSource source = new EncodingSource(new ByteArrayInputStream(data), data.length);
        // toAsn1Primitive makes any lazy parser read its contents now. A failure surfaces as a
        // WrappedStateException, which Asn1.parse catches as Exception.
        return new Asn1Object(source.readObject().toAsn1Primitive());
    }

    public byte[] encode(AttributeTable attrTable) throws Exception {
        return toPrimitive(attrTable).getEncoded();
    }

    public AttributeTable createNull() {
        return primitive(5, new byte[0]);
    }

    public AttributeTable createPrintable(String str) {
        // Each char becomes one ISO-8859-1 byte, and characters outside that set are replaced by
        // the charset's replacement byte.
        return primitive(19, str.getBytes(LATIN1));
    }

    public AttributeTable createIa5String(String str) {
        return primitive(22, str.getBytes(LATIN1));
    }

    public AttributeTable createInteger(int value) {
        // toByteArray gives the shortest two's complement, so 128 becomes 00 80 and -1 becomes FF.
        return primitive(2, BigInteger.valueOf(value).toByteArray());
    }

    public AttributeTable createOctetString(byte[] bytes) {
        return primitive(4, bytes);
    }

    public AttributeTable createBitString(byte[] bytes) {
        return new EncodableWrapper(new DerBitString(bytes));
    }

    public AttributeTable createUtf8String(String str) {
        return primitive(12, str.getBytes(Utf8Encoding.UTF8));
    }

    public AttributeTable createTagged(int tag, AttributeTable value) {
        return new EncodableWrapper(new Asn1Container(tag, toPrimitive(value)));
    }

    public AttributeTable createSet(byte[] innerDerBytes) {
        // The bytes become the SET contents unchanged, so they must already be the members'
        // encodings placed one after another.
        return new EncodableWrapper(new TaggedBytes(true, 17, innerDerBytes));
    }

    /**
     * The first two arcs share one subidentifier (40 * first + second); each is written in base
     * 128, high bit set on all octets but the last.
     */
    public AttributeTable createOid(String oid) {
        ListTokenizer tok = new ListTokenizer(oid, ".");
        // An empty oid makes next return null, and parseLong(null) throws NumberFormatException.
        long first = Long.parseLong(tok.next());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String arc = tok.next(); arc != null; arc = tok.next()) {
            long value = Long.parseLong(arc) + 40 * first;
            // Only the first subidentifier adds 40 * first. For 1.2.840 this writes 42 and then
            // 840.
            first = 0;
            int shift = 0;
            // Finds the highest nonzero 7-bit group. For 840 the shift is 7, giving the octets
            // 0x86 0x48.
            while ((value >>> (shift + 7)) != 0) {
                shift += 7;
            }
            for (; shift > 0; shift -= 7) {
                // write keeps only the low eight bits, so higher groups shifted in do not reach
                // this octet.
                out.write((int) (value >>> shift) | 0x80);
            }
            out.write((int) value & 0x7f);
        }
        return primitive(6, out.toByteArray());
    }

    public AttributeTable createEncoded(byte[] encoded) {
        return new EncodableWrapper(new DerPrimitive(encoded));
    }

    private static AttributeTable primitive(int tagNo, byte[] contents) {
        return new EncodableWrapper(new TaggedBytes(false, tagNo, contents));
    }

    /**
     * Any value that is not an Asn1Sequence must be an EncodableWrapper, or the cast fails.
     */
    private static Asn1Primitive toPrimitive(AttributeTable value) {
        if (value instanceof Asn1Sequence) {
            Asn1Collection v = new Asn1Collection();
            for (Enumeration e = ((Asn1Sequence) value).elements.elements(); e.hasMoreElements();) {
                v.addElement(toPrimitive((AttributeTable) e.nextElement()));
            }
            return new Asn1Constructed(v);
        }
        return ((EncodableWrapper) value).encodable.toAsn1Primitive();
    }
}
