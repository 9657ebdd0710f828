/*
 * Runs the Android AID class under Robolectric, with a real SQLite file and a device id taken from
 * settings. setUp fixes the device id before building AID. tearDown closes AID and turns logging
 * back on, so a test that disables logging cannot silence the others.
 */
package com.quateren.aid.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.PolicyEntry;
import unnamed.WalletEntry;

/**
 * AID on Android: its SQLite store, its device lock and its logger.
 */
@RunWith(RobolectricTestRunner.class)
public class AidTest {

    private static final String CHALLENGE = "Y2hhbGxlbmdl";

    private Context context;

    private AID aid;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set before AID is built, so storing and signing see this id.
        setDeviceId("device-one");
        aid = new AID(context);
    }

    @After
    public void tearDown() {
        aid.close();
        API.setLogEnabled(true);
    }

    private void setDeviceId(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void logsUnderItsTagUntilLoggingIsOff() throws Exception {
        // The Android build reports 2.2.1, while the plain API reports 2.2.0.
        assertEquals("2.2.1", aid.getVersion());
        // Building AID already logged the store setup, so no further call is needed before
        // checking.
        assertTrue(logged("Lib - Setting store..."));
        API.setLogEnabled(false);
        aid.getAllAccounts();
        // With logging off, this call must leave no entry under the tag.
        assertFalse(logged("Lib - Getting all accounts..."));
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuaterenID")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void accountsAreKeptInSqlite() throws Exception {
        String id = aid.provisionAccount(TestKeys.issue("Bob", "pw", "Acme"), "https://login.example.com/").getId();
        // Closing and reopening shows the account was written to the database file and not just
        // held in memory.
        aid.close();

        AID second = new AID(context);
        assertEquals("Bob", second.getAccount(id).accountId);
        assertEquals(1, second.getAllAccounts().length);
        // Host, org and name filters match regardless of case: a lower-case name finds the account
        // issued with a capital.
        assertEquals(1, second.getAllAccounts("example.com", "Acme", "bob").length);
        second.deleteAccount(id);
        second.close();

        aid = new AID(context);
        assertNull(aid.getAccount(id));
        // Opens the library's database directly to confirm the row is gone, not merely hidden by
        // AID.
        SQLiteDatabase db = context.openOrCreateDatabase("quaterenid.db", Context.MODE_PRIVATE, null);
        assertEquals(0, db.rawQuery("SELECT id FROM accounts", null).getCount());
        db.close();
    }

    @Test
    public void theStoredKeyIsLockedToTheDevice() throws Exception {
        String key = TestKeys.issue("Bob", "pw", "Acme");
        String id = aid.provisionAccount(key, "https://example.com/").getId();
        PolicyEntry issued = ((WalletEntry) new Account(API.toAid(key)).wallet.entries.elementAt(0)).protectedKey;
        PolicyEntry stored = ((WalletEntry) aid.getAccount(id).wallet.entries.elementAt(0)).protectedKey;
        // Provisioning re-masks the key, so the stored bytes differ from the issued wallet's.
        assertFalse(Arrays.equals(issued.bytes, stored.bytes));

        assertTrue(TestKeys.verifies(aid.signWithAccount(CHALLENGE, id, "pw")));
        // Under another device id the key unmasks to different bits, so either the signature fails
        // to verify or signing throws.
        setDeviceId("device-two");
        try {
            assertFalse(TestKeys.verifies(aid.signWithAccount(CHALLENGE, id, "pw")));
        } catch (AIDException e) {
            // the whole key is masked, so on another device it may no longer read as a key
        }
    }
}
