/*
 * Walks a parsed wallet by position: version OID, account id, a sequence of entries and a closing
 * attribute table. Each entry's third element is a tagged wrapper around SEQUENCE { policy, masked
 * key }. The policy's parameters are read as six fields in a fixed order.
 */
package unnamed;

import com.quateren.aid.lib.AIDException;

/**
 * Reads the wallet that Account.getBase64Aid writes.
 */
public final class WalletCodec {

    public static Wallet parse(byte[] data) throws AIDException {
        Asn1Object seq = Asn1.parse(data);
        Wallet w = new Wallet();
        w.version = seq.get(0).getOid();
        w.accountId = seq.get(1).getString();
        Asn1Object entries = seq.get(2);
        for (int i = 0; i < entries.size(); i++) {
            Asn1Object e = entries.get(i);
            WalletEntry entry = new WalletEntry();
            entry.oid = e.get(0).getOid();
            entry.label = e.get(1).getString();

            // getObject unwraps the tag ([0] as TestKeys writes it) to reach the policy and the
            // masked key bytes.
            Asn1Object key = e.get(2).getObject();
            Asn1Object policy = key.get(0);
            Asn1Object params = policy.get(1);
            PolicyInformation p = new PolicyInformation();
            p.seed = policy.get(0).getBytes();
            // The parameter order must match the issuer's: alternate bytes, count, label, bit
            // length, bit offset, digest type.
            p.alternateBytes = params.get(0).getBytes();
            p.count = params.get(1).getInt();
            p.label = params.get(2).getString();
            p.bitLength = params.get(3).getInt();
            p.bitOffset = params.get(4).getInt();
            p.digestType = params.get(5).getInt();
            entry.protectedKey = new PolicyEntry();
            entry.protectedKey.policy = p;
            entry.protectedKey.bytes = key.get(1).getBytes();

            // The salt keeps the whole encoded element, tag and length included, not just its
            // contents.
            entry.salt = e.get(3).getEncoded();
            // Entry attributes sit inside a tagged wrapper, unlike the wallet-level table below,
            // which is read directly.
            entry.attributes = readAttributes(e.get(4).getObject());
            w.entries.addElement(entry);
        }
        w.attributes = readAttributes(seq.get(3));
        return w;
    }

    /**
     * SEQUENCE OF SEQUENCE { UTF8String name, OCTET STRING value }, as PackedCharTable writes.
     */
    private static Attributes readAttributes(Asn1Object seq) {
        Attributes a = new Attributes();
        for (int i = 0; i < seq.size(); i++) {
            a.put(seq.get(i).get(0).getString(), seq.get(i).get(1).getBytes());
        }
        return a;
    }
}
