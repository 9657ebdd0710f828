package com.quateren.aid.lib.store;

import com.quateren.aid.lib.Account;

/**
 * Where accounts are kept, each under its id. AccountStore turns any failure into an AIDException.
 */
public interface Store {

    /**
     * @return the account stored under the id, or null when there is none.
     */
    Account load(String id) throws Exception;

    /**
     * @return every stored account; an empty array when there are none.
     */
    Account[] loadAll() throws Exception;

    /**
     * Stores the account under its id, replacing what was there.
     */
    void save(Account account) throws Exception;

    void remove(String id) throws Exception;
}
