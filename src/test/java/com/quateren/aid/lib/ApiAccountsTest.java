/*
 * Drives API's account calls on a plain JVM with the default in-memory store, provisioning one
 * account before each test. Error cases go through assertCode, which runs a job and requires an
 * AIDException with the given code; ApiSigningTest reuses it.
 */
package com.quateren.aid.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quateren.aid.lib.store.DefaultStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The account jobs of API on a plain JVM, with the default in-memory store.
 */
public class ApiAccountsTest {

    private static final String URL = "https://login.example.com/provision";

    private API api;

    private Account bob;

    @Before
    public void provisionBob() throws Exception {
        api = new API();
        bob = api.provisionAccount(TestKeys.issue("Bob", "pw", "Acme"), URL);
    }

    /**
     * A lambda target that may throw AIDException, which Runnable cannot.
     */
    interface Job {
        void run() throws AIDException;
    }

    static void assertCode(int code, Job job) {
        try {
            job.run();
            // fail throws AssertionError, not AIDException, so the catch below does not swallow
            // it.
            fail("expected error " + code);
        } catch (AIDException e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void provisionTakesTheNamespaceAndDomainFromTheUrl() throws Exception {
        // The namespace is the URL's host; the path plays no part.
        assertEquals("login.example.com", bob.ns);
        assertEquals("Acme", bob.org);
        assertEquals("Bob", bob.name);
        assertEquals(URL, bob.provisioningURL);
        // The id is the lower-cased account id, org and namespace joined: "bob" + "acme" +
        // "login.example.com".
        assertEquals("bobacmelogin.example.com", bob.getId());
        // The cross domain is the host's normalised registrable domain, with a leading dot.
        assertEquals(".example.com", bob.getAttribute("crossdomain"));
        assertEquals(0, bob.uses);
    }

    @Test
    public void provisionRejectsBadUrlsAndKeys() {
        // Each URL is blank, has no host, or does not parse, and all three give E_BAD_NS.
        assertCode(Err.E_BAD_NS, () -> api.provisionAccount("key", " "));
        assertCode(Err.E_BAD_NS, () -> api.provisionAccount("key", "no host here"));
        assertCode(Err.E_BAD_NS, () -> api.provisionAccount("key", "http://bad host/"));
        // With a good URL, the empty key fails on the key instead.
        assertCode(Err.E_BAD_B64AID, () -> api.provisionAccount("", URL));
    }

    @Test
    public void getAccountIgnoresCase() throws Exception {
        // Ids are compared regardless of case.
        assertEquals("Bob", api.getAccount("BobAcmeLogin.Example.com").accountId);
        assertNull(api.getAccount("nobody"));
        // An empty id is an error, while an unknown one just gives null.
        assertCode(Err.E_BAD_ID, () -> api.getAccount(""));
    }

    @Test
    public void getAllAccountsListsEveryAccount() throws Exception {
        api.provisionAccount(TestKeys.issue("Ann", "pw", "Acme"), "https://other.org/p");
        assertEquals(2, api.getAllAccounts().length);
    }

    @Test
    public void hostsMatchTheCrossDomains() throws Exception {
        assertEquals(1, api.getAllAccounts("example.com").length);
        // ".example.com" matches the bare domain and any sub-domain, in any case.
        assertEquals(1, api.getAllAccounts("X.Example.com").length);
        // Matching works on whole labels, so badexample.com does not fall under .example.com.
        assertEquals(0, api.getAllAccounts("badexample.com").length);
        assertEquals(0, api.getAllAccounts("example.org").length);

        // A comma-separated list: an entry without a leading dot matches only that exact host,
        // while a dotted entry also matches sub-domains.
        bob.setAttribute("crossdomain", "exact.net,.example.org");
        api.saveAccount(bob);
        assertEquals(1, api.getAllAccounts("exact.net").length);
        assertEquals(0, api.getAllAccounts("a.exact.net").length);
        assertEquals(1, api.getAllAccounts("www.example.org").length);

        // with no cross domain, the namespace and its sub-domains
        bob.setAttribute("crossdomain", (String) null);
        api.saveAccount(bob);
        assertEquals(1, api.getAllAccounts("a.login.example.com").length);
        assertEquals(0, api.getAllAccounts("www.example.com").length);
    }

    @Test
    public void findFiltersByHostOrgAndName() throws Exception {
        api.provisionAccount(TestKeys.issue("Ann", "pw", "Other"), URL);
        // null filters match every account.
        assertEquals(2, api.getAllAccounts(null, null, null).length);
        assertEquals(1, api.getAllAccounts(null, "acme", null).length);
        // Host and name combine here, and the name matches regardless of case.
        assertEquals(1, api.getAllAccounts("example.com", null, "ANN").length);
        // All given filters must hold at once, and the account with org acme has another name.
        assertEquals(0, api.getAllAccounts("example.com", "acme", "ann").length);
        assertEquals(0, api.getAllAccounts("example.net", null, null).length);
    }

    @Test
    public void saveKeepsChangesAndMovesARenamedAccount() throws Exception {
        bob.setAttribute("color", "grün");
        bob.name = "Robert";
        bob.accountId = "Rob";
        // A new account id changes the derived id, so saving moves the account.
        api.saveAccount(bob);

        assertNull(api.getAccount("bobacmelogin.example.com"));
        Account rob = api.getAccount("robacmelogin.example.com");
        assertEquals("grün", rob.getAttribute("color"));
        assertEquals("Robert", rob.name);
        assertEquals(1, api.getAllAccounts().length);

        // a rename whose save fails keeps the account under its old id
        final boolean[] full = { false };
        api.setStore(new DefaultStore() {
            public void save(Account account) {
                if (full[0])
                    throw new IllegalStateException("store full");
                super.save(account);
            }
        });
        // This save succeeds and seeds the new store with the account under its current id.
        api.saveAccount(rob);
        full[0] = true;
        rob.accountId = "Robbie";
        // A store exception is reported as E_STORE_WRITE.
        assertCode(Err.E_STORE_WRITE, () -> api.saveAccount(rob));
        // The failed rename leaves the account under its old id with its old account id.
        assertEquals("Rob", api.getAccount("robacmelogin.example.com").accountId);
    }

    @Test
    public void reservedAttributesAndNullAccountsAreRefused() {
        // Each listed name, and null, is refused both for setting and for reading.
        String[] reserved = { "name", "domain", "Org", "logourl", "provurl", "Creation", "Last", "Uses", null };
        for (int i = 0; i < reserved.length; i++) {
            final String name = reserved[i];
            assertCode(Err.E_BAD_ATTR, () -> bob.setAttribute(name, "x"));
            assertCode(Err.E_BAD_ATTR, () -> bob.getAttribute(name));
        }
        assertCode(Err.E_BAD_ACCOUNT, () -> api.saveAccount(null));
    }

    @Test
    public void deleteRemovesTheAccount() throws Exception {
        // Delete also accepts the id in any case.
        api.deleteAccount("BOBACMELOGIN.EXAMPLE.COM");
        assertNull(api.getAccount(bob.getId()));
        assertEquals(0, api.getAllAccounts().length);
        // A blank id is refused.
        assertCode(Err.E_BAD_ID, () -> api.deleteAccount(" "));
    }

    @Test
    public void base64AidParsesBack() throws Exception {
        bob.logoUrl = "https://example.com/logo.png";
        bob.setAttribute("tier", "gold");
        // The base64 wallet carries the logo URL and the attributes, so an Account parsed from it
        // matches the original.
        Account copy = new Account(bob.getBase64Aid());
        assertEquals(bob.getId(), copy.getId());
        assertEquals("Bob", copy.name);
        assertEquals("Acme", copy.org);
        assertEquals("login.example.com", copy.ns);
        assertEquals("https://example.com/logo.png", copy.logoUrl);
        assertEquals(URL, copy.provisioningURL);
        assertEquals("gold", copy.getAttribute("tier"));
    }
}
