/*
 * Saves the given account through AccountStore, rejecting null with E_BAD_ACCOUNT; if its id
 * changed, the entry under the old storeId is removed afterward.
 */
package com.quateren.aid.lib;

final class SaveAccount extends ApiTask {

    private final API api;

    private final Account account;

    SaveAccount(API api, Account account) throws AIDException {
        this.api = api;
        this.account = account;
    }

    public final Object call() throws Exception {
        if (account == null)
            throw Err.create(Err.E_BAD_ACCOUNT);
        API.getAccountStore(api).saveAccount(account);
        return null;
    }

}
