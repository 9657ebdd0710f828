/*
 * Checks signing with a stored account and with a wallet passed directly, changing the password,
 * and the two masking helpers. Each test provisions a fresh account under a non-ASCII password,
 * and responses are checked with TestKeys.verifies.
 */
package com.quateren.aid.lib;

import static com.quateren.aid.lib.ApiAccountsTest.assertCode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import org.junit.Before;
import org.junit.Test;

import unnamed.PolicyInformation;
import unnamed.XorMask;

/**
 * Signing with a stored account or a given QuaterenID, and changing the password.
 */
public class ApiSigningTest {

    /**
     * These bytes make the base64 text contain '+', so the '_' substitution can be checked in both
     * directions.
     */
    private static final String CHALLENGE = Base64.getEncoder().encodeToString(new byte[] { -5, -17, 1, 2, 3 });

    private API api;

    private String key;

    private String id;

    @Before
    public void provision() throws Exception {
        api = new API();
        key = TestKeys.issue("Bob", "pässword", "Acme");
        id = api.provisionAccount(key, "https://example.com/p").getId();
    }

    @Test
    public void signWithAccountVerifiesAndCountsTheUse() throws Exception {
        assertTrue(CHALLENGE.indexOf('+') >= 0);
        long before = System.currentTimeMillis();
        // The challenge is passed with '_' in place of '+', so the API must accept that form.
        String response = api.signWithAccount(CHALLENGE.replace('+', '_'), id, "pässword");
        assertTrue(TestKeys.verifies(response));
        // The response uses '_' as well, never '+'.
        assertEquals(-1, response.indexOf('+'));

        Account account = api.getAccount(id);
        // A successful signature counts one use and stamps lastUsed with the current time.
        assertEquals(1, account.uses);
        assertTrue(account.lastUsed >= before);
    }

    @Test
    public void aWrongPasswordSignsButDoesNotVerify() throws Exception {
        // A wrong password is not detected; it unmasks the key to wrong bits, so the signature
        // does not verify.
        assertFalse(TestKeys.verifies(api.signWithAccount(CHALLENGE, id, "password")));
    }

    @Test
    public void signWithAccountErrors() {
        // Blank and empty passwords both give E_BAD_PIN.
        assertCode(Err.E_BAD_PIN, () -> api.signWithAccount(CHALLENGE, id, " "));
        assertCode(Err.E_BAD_PIN, () -> api.signWithAccount(CHALLENGE, id, new char[0]));
        assertCode(Err.E_BAD_B64CHALL, () -> api.signWithAccount("", id, "pw"));
        assertCode(Err.E_BAD_ID, () -> api.signWithAccount(CHALLENGE, null, "pw"));
        // An unknown id counts as a bad account, not a bad id.
        assertCode(Err.E_BAD_ACCOUNT, () -> api.signWithAccount(CHALLENGE, "nobody", "pw"));
    }

    @Test
    public void signWithQuaterenIdVerifiesAndClearsThePassword() throws Exception {
        char[] password = "pässword".toCharArray();
        assertTrue(TestKeys.verifies(api.signWithQuaterenID(CHALLENGE, key, password)));
        // The caller's password array is zeroed after use, all 8 characters.
        assertArrayEquals(new char[8], password);
    }

    @Test
    public void signWithQuaterenIdChecksKeyThenPasswordThenChallenge() {
        // Every argument is bad here, and the key error wins.
        assertCode(Err.E_BAD_B64AID, () -> api.signWithQuaterenID("", " ", null));
        // With a good key, the empty password is reported before the empty challenge.
        assertCode(Err.E_BAD_PIN, () -> api.signWithQuaterenID("", key, new char[0]));
        assertCode(Err.E_BAD_B64CHALL, () -> api.signWithQuaterenID(" ", key, "pw".toCharArray()));
    }

    @Test
    public void resetPinChangesThePassword() throws Exception {
        api.resetPin(id, "pässword".toCharArray(), "new one".toCharArray());
        assertTrue(TestKeys.verifies(api.signWithAccount(CHALLENGE, id, "new one")));
        assertFalse(TestKeys.verifies(api.signWithAccount(CHALLENGE, id, "pässword")));
        // A null new password is refused.
        assertCode(Err.E_BAD_PIN, () -> api.resetPin(id, "new one".toCharArray(), null));
        assertCode(Err.E_BAD_ACCOUNT, () -> api.resetPin("nobody", "a".toCharArray(), "b".toCharArray()));
    }

    @Test
    public void policyMasksOnlyItsBitRange() throws Exception {
        PolicyInformation p = new PolicyInformation();
        // Offset 5 and length 10 cover bits 5 to 14, counted from byte 0's high bit: the low three
        // bits of byte 0 and all of byte 1 except its lowest bit.
        p.bitOffset = 5;
        p.bitLength = 10;
        byte[] data = new byte[4];
        p.apply(data, "seed".getBytes("UTF-8"));
        assertEquals(0, data[0] & 0xf8);
        assertEquals(0, data[1] & 0x01);
        assertEquals(0, data[2] | data[3]);
        // The range must really change, not stay zero.
        assertTrue((data[0] | data[1]) != 0);

        // Applying the same policy and seed again undoes the mask and restores the zeros.
        p.apply(data, "seed".getBytes("UTF-8"));
        assertArrayEquals(new byte[4], data);

        // An unsupported digest type fails as a crypto-processing error.
        p.digestType = 2;
        assertCode(Err.E_PROC_CRYPTO, () -> p.apply(new byte[4], new byte[1]));
    }

    @Test
    public void xorMaskIsUndoneByTheSameSeed() {
        byte[] data = { 1, 2, 3, 4, 5 };
        // With a one-byte seed, applying the mask twice restores the data.
        byte[] masked = XorMask.apply(data, new byte[] { 7 });
        assertFalse(java.util.Arrays.equals(data, masked));
        assertArrayEquals(data, XorMask.apply(masked, new byte[] { 7 }));
    }
}
