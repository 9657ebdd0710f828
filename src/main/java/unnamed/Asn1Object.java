package unnamed;

import java.math.BigInteger;

/**
 * An element read by Asn1.parse. The accessors expect the kind of element they read; another kind
 * fails with a runtime exception.
 */
public final class Asn1Object {

    private final Asn1Primitive value;

    Asn1Object(Asn1Primitive value) {
        this.value = value;
    }

    /**
     * The number of elements of a SEQUENCE or SET.
     */
    public int size() {
        return ((Asn1Constructed) value).objects.size();
    }

    /**
     * Element i of a SEQUENCE or SET.
     */
    public Asn1Object get(int i) {
        return new Asn1Object((Asn1Primitive) ((Asn1Constructed) value).objects.elementAt(i));
    }

    /**
     * The element inside an explicit tag.
     */
    public Asn1Object getObject() {
        return new Asn1Object(((Asn1Container) value).getObject());
    }

    /**
     * The contents octets of a primitive: the value of an OCTET STRING, the two's complement of
     * an INTEGER.
     */
    public byte[] getBytes() {
        return ((TaggedBytes) value).getContents();
    }

    public int getInt() {
        return new BigInteger(getBytes()).intValue();
    }

    public String getString() {
        return new String(getBytes(), Utf8Encoding.UTF8);
    }

    /**
     * The dotted form of an OBJECT IDENTIFIER.
     */
    public String getOid() {
        byte[] b = getBytes();
        StringBuffer buf = new StringBuffer();
        long arc = 0;
        boolean first = true;
        for (int i = 0; i < b.length; i++) {
            arc = (arc << 7) | (b[i] & 0x7f);
            if ((b[i] & 0x80) == 0) {
                if (first) {
                    int top = (arc < 80) ? (int) (arc / 40) : 2;
                    buf.append(top).append('.').append(arc - 40 * top);
                    first = false;
                } else {
                    buf.append('.').append(arc);
                }
                arc = 0;
            }
        }
        return buf.toString();
    }

    /**
     * The whole encoding of the element.
     */
    public byte[] getEncoded() {
        return value.getDerEncoded();
    }
}
