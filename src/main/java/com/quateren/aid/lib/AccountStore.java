package com.quateren.aid.lib;

import com.quateren.aid.lib.store.DefaultStore;
import com.quateren.aid.lib.store.Store;

/**
 * Provides services to get, list, save and remove accounts.
 */
public final class AccountStore {

    /**
     * Starts with DefaultStore until setStore replaces it.
     */
    private Store store = new DefaultStore();

    /**
     * Sets the physical account storage delegate.
     * @param newStore The Store object which is used to set and get serialized 
     * account objects
     */
    public final void setStore(Store newStore) {
        this.store = newStore;
    }

    /**
     * Gets an account.
     * @param rawId The username / nickname of the account to retrieve
     * @return The Account corresponding to the rawId.
     * @throws AIDException
     */
    public final Account getAccount(String rawId) throws AIDException {
        // Ids are lower-cased on lookup and removal, so ids differing only in case address the
        // same entry.
        String id = normalizeId(rawId);
        Account account;
        try {
            account = store.load(id);
        } catch (Exception e) {
            throw Err.createWithCause(Err.E_STORE_READ, e);
        }
        // Records the id the account was loaded under, so a later rename can be detected on save.
        updateStoreId(account);
        return account;
    }

    /**
     * Gets a list of accounts.
     * @return An array of all the accounts in the store
     * @throws AIDException
     */
    public final Account[] getAllAccounts() throws AIDException {
        Account[] array;
        try {
            array = store.loadAll();
        } catch (Exception e) {
            throw Err.createWithCause(Err.E_STORE_READ, e);
        }
        // Assumes loadAll never returns null.
        for (int i = 0; i < array.length; i++) {
            updateStoreId(array[i]);
        }
        return array;
    }

    /**
     * Saves an account.
     * @param account The Account to store
     * @throws AIDException
     */
    public final void saveAccount(Account account) throws AIDException {
        try {
            store.save(account);
        } catch (Exception e) {
            throw Err.createWithCause(Err.E_STORE_WRITE, e);
        }
        // remove account under old id, once it is saved under the new one
        if (account.storeId != null && !account.storeId.equals(account.getId()))
            removeAccount(account.storeId);
        updateStoreId(account);
    }

    /**
     * Removes an account.
     * @param rawId The unique id of the account
     * @throws AIDException
     */
    public final void removeAccount(String rawId) throws AIDException {
        String id = normalizeId(rawId);
        try {
            store.remove(id);
        } catch (Exception e) {
            throw Err.createWithCause(Err.E_STORE_DELETE, e);
        }
    }

    // --------------------------------------------------------------------------------
    // Helper methods
    // --------------------------------------------------------------------------------
    private static String normalizeId(String id) {
        // return null if id is null
        if (id == null)
            return null;

        // normalize the id to lower cases.
        return id.toLowerCase();
    }

    private static void updateStoreId(Account account) {
        // do nothing if account is null
        if (account == null)
            return;

        // update the storeId
        account.storeId = account.getId();
    }

}
