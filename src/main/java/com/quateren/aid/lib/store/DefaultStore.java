/*
 * Holds each account as its AccountCodec string in a Hashtable keyed by id. Every load parses the
 * string anew, so changes to a returned account reach the store only through save.
 */
package com.quateren.aid.lib.store;

import java.util.Enumeration;
import java.util.Hashtable;

import com.quateren.aid.lib.Account;
import com.quateren.aid.lib.AccountCodec;

/**
 * Keeps the accounts in memory, as AccountCodec strings, so every load gives a new copy.
 */
public class DefaultStore implements Store {

    private Hashtable accounts = new Hashtable();

    public Account load(String id) {
        String s = (String) accounts.get(id);
        return (s == null) ? null : AccountCodec.parse(s);
    }

    public Account[] loadAll() {
        // The order of loadAll follows the Hashtable's enumeration, not the order of saving.
        Account[] all = new Account[accounts.size()];
        Enumeration e = accounts.elements();
        for (int i = 0; i < all.length; i++) {
            all[i] = AccountCodec.parse((String) e.nextElement());
        }
        return all;
    }

    public void save(Account account) {
        accounts.put(account.getId(), AccountCodec.format(account));
    }

    public void remove(String id) {
        accounts.remove(id);
    }
}
