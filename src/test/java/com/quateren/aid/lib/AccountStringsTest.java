/*
 * Exercises the account string format both ways, the older unversioned form, the codec's digest,
 * domain normalisation and the error texts. Tests share no state, and provisioned() issues a new
 * wallet on each call.
 */
package com.quateren.aid.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URLEncoder;
import java.security.MessageDigest;

import org.junit.Test;

import unnamed.DomainNameNormalizer;

/**
 * AccountCodec's strings and digest, the domain rules that provisioning uses, and the errors.
 */
public class AccountStringsTest {

    /**
     * Issues a wallet with the shared test key pair and provisions it under a URL whose host
     * becomes the namespace.
     */
    private static Account provisioned() throws Exception {
        return new API().provisionAccount(TestKeys.issue("Bob", "pw", "Acme"), "https://www.example.com/");
    }

    @Test
    public void version11RoundTrips() throws Exception {
        Account a = provisioned();
        // The value holds '%', '+', '&', '=' and a non-ASCII letter, and each must survive
        // encoding into '&'-separated fields.
        a.setAttribute("note", "50% + ü & more=yes");
        a.uses = 7;
        a.lastUsed = 1234;
        String s = AccountCodec.format(a);
        assertTrue(s.startsWith("version=1.1&aid="));
        // The counters come last, in Creation, Last, Uses order, each followed by '&'.
        assertTrue(s.endsWith("&Creation=" + a.creationTime + "&Last=1234&Uses=7&"));

        Account b = AccountCodec.parse(s);
        assertEquals(a.getId(), b.getId());
        assertEquals("50% + ü & more=yes", b.getAttribute("note"));
        assertEquals(a.creationTime, b.creationTime);
        assertEquals(1234, b.lastUsed);
        assertEquals(7, b.uses);
        // An unknown version gives null rather than an error.
        assertNull(AccountCodec.parse("version=2.0&aid=x&"));
    }

    @Test
    public void legacy10IsPercentDecoded() throws Exception {
        // The legacy form carries the wallet percent-encoded, so any base64 '+' or '/' must be
        // escaped to parse back.
        String aid = URLEncoder.encode(provisioned().getBase64Aid(), "UTF-8");
        // '+' decodes to a space and %26 to '&', and the empty field at the end is accepted.
        Account a = AccountCodec.parse("aid=" + aid + "&userid=Ann+Lee&ns=a.example.org&org=Org%26Co"
                + "&name=Ann&logoUrl=http%3A%2F%2Fl&provUrl=http%3A%2F%2Fp&extra=50%25+%C3%BC&&");
        assertEquals("Ann Lee", a.accountId);
        assertEquals("a.example.org", a.ns);
        assertEquals("Org&Co", a.org);
        assertEquals("Ann", a.name);
        assertEquals("http://l", a.logoUrl);
        assertEquals("http://p", a.provisioningURL);
        // Unknown fields become attribute bytes: %25 gives '%', '+' gives a space, and %C3%BC
        // gives the two UTF-8 bytes of ü.
        assertArrayEquals(new byte[] { '5', '0', '%', ' ', (byte) 0xc3, (byte) 0xbc }, a.getAttributeBytes("extra"));
        // The id is the account id, org and namespace joined and lower-cased.
        assertEquals("ann leeorg&coa.example.org", a.getId());
    }

    @Test
    public void digestIsSha1() throws Exception {
        // Argument 1 selects SHA-1, with a 20-byte result; 2 is rejected.
        AccountCodec d = new AccountCodec(1);
        assertEquals(20, d.getDigestLength());
        d.update("ignored".getBytes("UTF-8"));
        // reset must discard the earlier update, or the result would not equal the SHA-1 of "abc"
        // alone.
        d.reset();
        d.update("abc".getBytes("UTF-8"));
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest("abc".getBytes("UTF-8")), d.digest());
        try {
            new AccountCodec(2);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void domainsFollowTheSuffixList() {
        assertEquals(".example.com", DomainNameNormalizer.normalizeDomain("www.example.com"));
        assertEquals(".example.com", DomainNameNormalizer.normalizeDomain("Example.COM"));
        // The registrable domain is kept with a leading dot: co.uk is a public suffix, so
        // example.co.uk stays and a.b. is dropped.
        assertEquals(".example.co.uk", DomainNameNormalizer.normalizeDomain("a.b.example.co.uk"));
        // The ideographic full stop U+3002 and the fullwidth full stop U+FF0E both count as dots.
        assertEquals(".example.com", DomainNameNormalizer.normalizeDomain("www\u3002example\uff0ecom"));
        // "*.ck": every name under ck is a suffix; "!www.ck" is an exception to it
        assertEquals(".a.b.ck", DomainNameNormalizer.normalizeDomain("a.b.ck"));
        assertEquals(".www.ck", DomainNameNormalizer.normalizeDomain("x.www.ck"));
        // Blank input gives null.
        assertNull(DomainNameNormalizer.normalizeDomain(" "));
    }

    @Test
    public void errorsCarryTheirCodeAndMessage() {
        // The code is kept as given, and 35 carries the wrong-password text.
        assertEquals(35, Err.create(35).getCode());
        assertEquals("Invalid password", Err.create(35).getMessage());
        assertEquals("An internal error has occurred", Err.create(37).getMessage());
        assertEquals("2.2.0", new API().getVersion());
    }
}
