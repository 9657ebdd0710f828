/*
 * Returns every account the AccountStore loads, with each account's storeId set to its id.
 */
package com.quateren.aid.lib;

final class LoadAllAccounts extends ApiTask {
 
    private final API api;

	LoadAllAccounts(API api) throws AIDException {
        this.api = api;
    }

	public final Object call() throws Exception {
		return API.getAccountStore(api).getAllAccounts();
	}			
}
