/*
 * Deletes the stored account for a valid id; AccountStore lower-cases the id, and store failures
 * surface as E_STORE_DELETE.
 */
package com.quateren.aid.lib;

final class RemoveAccount extends ApiTask {

    private final API api;

    private final String accountId;

    RemoveAccount(API api, String accountId) throws AIDException {
        this.api = api;
        this.accountId = accountId;
    }

    public final Object call() throws Exception {
        if (!API.isValidString(accountId))
            throw Err.create(Err.E_BAD_ID);
        API.getAccountStore(api).removeAccount(accountId);
        return null;
    }

}
