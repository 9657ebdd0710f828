/*
 * Looks up one account by id once API.isValidString accepts it, otherwise throwing E_BAD_ID;
 * AccountStore lower-cases the id before loading.
 */
package com.quateren.aid.lib;

final class GetAccount extends ApiTask {

    private final API api;

    private final String accountId;

    GetAccount(API api, String accountId) throws AIDException {
        this.api = api;
        this.accountId = accountId;
    }

    public final Object call() throws Exception {
        if (!API.isValidString(accountId))
            throw Err.create(Err.E_BAD_ID);
        return API.getAccountStore(api).getAccount(accountId);
    }

}
