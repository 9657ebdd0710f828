/*
 * Keeps accounts in an SQLite table named accounts, with the id as primary key and the
 * AccountCodec string as data. The constructor creates the table, so the other methods can rely on
 * it. load and loadAll share one query helper that parses each row into a new Account, and save
 * overwrites the row of an id already stored.
 */
package com.quateren.aid.lib.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quateren.aid.lib.Account;
import com.quateren.aid.lib.AccountCodec;

/**
 * Keeps the accounts in an SQLite database of the application, one row an account: its id and
 * its AccountCodec string.
 */
public class DbStore implements Store {

    private static final String DB_NAME = "quaterenid.db";

    private SQLiteDatabase db;

    public DbStore(Context context) {
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets the constructor run again on a database where the table already
        // exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS accounts (id TEXT PRIMARY KEY, data TEXT NOT NULL)");
    }

    public Account load(String id) {
        Account[] found = query("id = ?", new String[] { id });
        return (found.length == 0) ? null : found[0];
    }

    public Account[] loadAll() {
        return query(null, null);
    }

    public void save(Account account) {
        // INSERT OR REPLACE acts on the id primary key, so saving a stored id replaces its data
        // instead of failing.
        db.execSQL("INSERT OR REPLACE INTO accounts (id, data) VALUES (?, ?)",
                new Object[] { account.getId(), AccountCodec.format(account) });
    }

    public void remove(String id) {
        db.delete("accounts", "id = ?", new String[] { id });
    }

    public void close() {
        db.close();
    }

    private Account[] query(String where, String[] args) {
        Cursor c = db.query("accounts", new String[] { "data" }, where, args, null, null, null);
        try {
            // The array is sized from the cursor's row count, and the loop fills one slot for each
            // row moveToNext reaches.
            Account[] found = new Account[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                found[i] = AccountCodec.parse(c.getString(0));
            }
            return found;
        } finally {
            // The cursor is closed even when parsing a row throws.
            c.close();
        }
    }
}
