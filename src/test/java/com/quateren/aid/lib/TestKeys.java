/*
 * Builds wallets the way WalletCodec reads them, around one RSA key pair that every issued wallet
 * shares, so any response can be checked against its public key. The private key is stored as
 * SEQUENCE { modulus, exponent }, and a PolicyInformation masks only the exponent's bytes under
 * the password.
 */
package com.quateren.aid.lib;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;

import unnamed.Asn1;
import unnamed.Asn1Object;
import unnamed.Asn1Sequence;
import unnamed.Attributes;
import unnamed.EncodableWrapper;
import unnamed.PackedCharTable;
import unnamed.PolicyInformation;
import unnamed.TaggedBytes;

/**
 * Issues account keys in the wallet format, as a provisioning service would, and checks
 * responses against the issued key. Run as a program, it prints a key for an account id and a
 * password.
 */
public final class TestKeys {

    /**
     * Created once when the class loads, so every wallet issued in one run holds the same key.
     */
    static final KeyPair PAIR = newPair();

    static KeyPair newPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A base64 wallet ('_' for '+') holding the pair's private key masked with the password.
     */
    static String issue(String accountId, String password, String org) throws Exception {
        RSAPrivateKey k = (RSAPrivateKey) PAIR.getPrivate();
        // toByteArray is two's complement and may add a leading zero byte; SignerFactory reads the
        // integers as unsigned.
        byte[] d = k.getPrivateExponent().toByteArray();
        Asn1Sequence keySeq = new Asn1Sequence();
        // Universal tag 2 marks each value as an INTEGER.
        keySeq.add(new EncodableWrapper(new TaggedBytes(false, 2, k.getModulus().toByteArray())));
        keySeq.add(new EncodableWrapper(new TaggedBytes(false, 2, d)));
        byte[] key = Asn1.encode(keySeq);

        PolicyInformation p = new PolicyInformation();
        p.seed = new byte[] { 1, 2, 3 };
        p.alternateBytes = new byte[0];
        p.count = 1;
        p.label = "key";
        // The exponent is the last element, so its bytes end the encoding: offset = (key length −
        // exponent length) × 8. For example, a 300-byte key with a 128-byte exponent masks bits
        // 1376 to 2399.
        p.bitOffset = (key.length - d.length) * 8;
        p.bitLength = d.length * 8;
        // Masks key in place, so the octet string below holds the masked bytes.
        p.apply(key, password.getBytes("UTF-8"));

        // Fields follow the order WalletCodec reads them, and reordering breaks parsing.
        Asn1Sequence params = new Asn1Sequence();
        params.add(Asn1.octetString(p.alternateBytes));
        params.add(Asn1.integer(p.count));
        params.add(Asn1.utf8String(p.label));
        params.add(Asn1.integer(p.bitLength));
        params.add(Asn1.integer(p.bitOffset));
        params.add(Asn1.integer(p.digestType));
        Asn1Sequence policy = new Asn1Sequence();
        policy.add(Asn1.octetString(p.seed));
        policy.add(params);
        Asn1Sequence protectedKey = new Asn1Sequence();
        protectedKey.add(policy);
        protectedKey.add(Asn1.octetString(key));

        Attributes a = new Attributes();
        a.put("Org", org);
        Asn1Sequence entry = new Asn1Sequence();
        entry.add(Asn1.oid("1.2.840.113549.1.1.1"));
        entry.add(Asn1.utf8String("signing key"));
        // Tag [0] wraps the protected key and [3] the attributes; the codec unwraps both with
        // getObject.
        entry.add(Asn1.tagged(0, protectedKey));
        entry.add(Asn1.createSet(Asn1.encode(Asn1.octetString(new byte[] { 9, 8, 7, 6 }))));
        entry.add(Asn1.tagged(3, PackedCharTable.buildAttributeTable(a)));
        Asn1Sequence entries = new Asn1Sequence();
        entries.add(entry);

        Asn1Sequence wallet = new Asn1Sequence();
        wallet.add(Asn1.oid("1.3.6.1.4.1.28283.1"));
        wallet.add(Asn1.utf8String(accountId));
        wallet.add(entries);
        // The wallet-level attribute table is empty and untagged.
        wallet.add(PackedCharTable.buildAttributeTable(new Attributes()));
        // '_' replaces '+' in the base64, the form the API accepts.
        return java.util.Base64.getEncoder().encodeToString(Asn1.encode(wallet)).replace('+', '_');
    }

    /**
     * Whether the response's signature over its content verifies with the pair's public key.
     */
    static boolean verifies(String response) throws Exception {
        byte[] b = java.util.Base64.getDecoder().decode(response.replace('_', '+'));
        // The response's third element is the signed value: content, algorithm and signature.
        Asn1Object signed = Asn1.parse(b).get(2);
        byte[] bits = signed.get(2).getBytes();
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initVerify(PAIR.getPublic());
        // Verification covers the full encoding of the content element, tag and length included.
        s.update(signed.get(0).getEncoded());
        // The first byte is skipped because a BIT STRING's first byte counts its unused bits.
        return s.verify(bits, 1, bits.length - 1);
    }

    public static void main(String[] args) throws Exception {
        // args[0] is the account id and args[1] the password; the org is fixed.
        System.out.println(issue(args[0], args[1], "Example"));
    }
}
