/*
 * Round-trips trees through the Asn1 facade: built with its factory methods, written with
 * Asn1.encode, read with Asn1.parse, then checked by value and by exact bytes. Further cases cover
 * long length forms, indefinite lengths re-encoded as definite ones, raw wrapped elements, and the
 * error codes for bad input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quateren.aid.lib.AIDException;

import org.junit.Test;

/**
 * The Asn1 facade over the project's ASN.1 classes: what is written reads back.
 */
public class Asn1Test {

    /**
     * Narrows each int to a byte so tests can write 0x80 or 255 directly; values above 127 become
     * negative bytes.
     */
    private static byte[] bytes(int... b) {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            r[i] = (byte) b[i];
        }
        return r;
    }

    @Test
    public void aTreeOfEachKindReadsBack() throws Exception {
        Asn1Sequence inner = new Asn1Sequence();
        inner.add(Asn1.integer(-129));
        Asn1Sequence seq = new Asn1Sequence();
        seq.add(Asn1.oid("1.2.840.113549.1.1.1"));
        seq.add(Asn1.integer(128));
        seq.add(Asn1.utf8String("grüße"));
        seq.add(Asn1.octetString(bytes(0, 255)));
        seq.add(Asn1.bitString(bytes(0xa5)));
        seq.add(Asn1.createNull());
        seq.add(Asn1.tagged(0, inner));
        seq.add(Asn1.tagged(3, Asn1.integer(Integer.MIN_VALUE)));
        seq.add(Asn1.createSet(Asn1.encode(Asn1.integer(1))));

        byte[] der = Asn1.encode(seq);
        Asn1Object o = Asn1.parse(der);
        assertEquals(9, o.size());
        assertEquals("1.2.840.113549.1.1.1", o.get(0).getOid());
        // 128 needs a leading zero byte because 0x80 alone has its sign bit set, so the content is
        // 0, 0x80 with length 2.
        assertArrayEquals(bytes(2, 2, 0, 0x80), o.get(1).getEncoded());
        assertEquals(128, o.get(1).getInt());
        assertEquals("grüße", o.get(2).getString());
        assertArrayEquals(bytes(0, 255), o.get(3).getBytes());
        assertArrayEquals(bytes(3, 2, 0, 0xa5), o.get(4).getEncoded());
        assertArrayEquals(bytes(5, 0), o.get(5).getEncoded());
        // Tag 0 becomes 0xa0 wrapping the whole inner sequence; -129 in two's complement is 0xff
        // 0x7f.
        assertArrayEquals(bytes(0xa0, 6, 0x30, 4, 2, 2, 0xff, 0x7f), o.get(6).getEncoded());
        assertEquals(-129, o.get(6).getObject().get(0).getInt());
        assertEquals(Integer.MIN_VALUE, o.get(7).getObject().getInt());
        assertEquals(1, o.get(8).get(0).getInt());
        assertArrayEquals(der, o.getEncoded());
    }

    @Test
    public void ia5StringsTakeTheIa5Tag() throws Exception {
        assertArrayEquals(bytes(22, 2, 'a', 'b'), new Ia5StringValue(bytes('a', 'b')).getEncoded());
    }

    @Test
    public void longLengthsUseTheLongForm() throws Exception {
        byte[] der = Asn1.encode(Asn1.octetString(new byte[300]));
        // 300 is 0x012c, so the length is 0x82 followed by 1 and 44, and the total is 4 header
        // bytes plus 300.
        assertArrayEquals(bytes(4, 0x82, 1, 44), java.util.Arrays.copyOf(der, 4));
        assertEquals(304, der.length);
        assertEquals(300, Asn1.parse(der).getBytes().length);
        // 200 fits in one byte but is 128 or more, so it still takes the form 0x81.
        assertArrayEquals(bytes(4, 0x81, 200), java.util.Arrays.copyOf(Asn1.encode(Asn1.octetString(new byte[200])), 3));
    }

    @Test
    public void indefiniteLengthsAreRead() throws Exception {
        // Length byte 0x80 opens an indefinite length closed by 0, 0; the third element is a
        // constructed octet string (0x24) built from pieces, one of them empty.
        Asn1Object o = Asn1.parse(bytes(0x30, 0x80,
                2, 1, 5,
                0xa0, 0x80, 4, 1, 0xaa, 0, 0,
                0x24, 0x80, 4, 1, 1, 4, 0, 4, 1, 2, 0, 0,
                5, 0,
                0, 0));
        assertEquals(4, o.size());
        assertEquals(5, o.get(0).getInt());
        assertArrayEquals(bytes(0xaa), o.get(1).getObject().getBytes());
        assertArrayEquals(bytes(1, 2), o.get(2).getBytes());
        // Re-encoding uses definite lengths: the pieces join into one octet string 1, 2, and the
        // outer length 14 is 3 + 5 + 4 + 2.
        assertArrayEquals(bytes(0x30, 14, 2, 1, 5, 0xa0, 3, 4, 1, 0xaa, 4, 2, 1, 2, 5, 0), o.getEncoded());
    }

    @Test
    public void wrappedBytesAreWrittenUnchanged() throws Exception {
        byte[] element = bytes(0x31, 3, 4, 1, 9);
        Asn1Sequence seq = new Asn1Sequence();
        seq.add(Asn1.wrapBytes(element));
        assertArrayEquals(bytes(0x30, 5, 0x31, 3, 4, 1, 9), Asn1.encode(seq));
    }

    @Test
    public void malformedInputAndFailedEncodingsGiveTheirCodes() {
        // Inputs: empty; 5 content bytes claimed with 3 present; a length far past the data; five
        // length bytes; no closing pair; an integer of indefinite length; a tag whose one content
        // byte is incomplete.
        int[][] malformed = { {}, { 0x30, 5, 2, 1 }, { 4, 0x84, 0x7f, 0xff, 0xff, 0xff }, { 4, 0x85, 1, 1, 1, 1, 1 },
                { 0x30, 0x80, 2, 1, 5 }, { 2, 0x80, 0, 0 }, { 0xa0, 1, 5 } };
        for (int i = 0; i < malformed.length; i++) {
            try {
                Asn1.parse(bytes(malformed[i]));
                fail("parsed malformed input " + i);
            } catch (AIDException e) {
                // Each must fail with code 43, while a null octet string fails at encoding with
                // code 44.
                assertEquals(43, e.getCode());
            }
        }
        try {
            Asn1.encode(Asn1.octetString(null));
            fail();
        } catch (AIDException e) {
            assertEquals(44, e.getCode());
        }
    }
}
