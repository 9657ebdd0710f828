/*
 * Lists accounts by namespace only, passing null for the other two criteria of api.getAllAccounts.
 */
package com.quateren.aid.lib;

final class ListAccounts extends ApiTask{
  
    private final API api;
    private final String ns;

	ListAccounts(API api, String ns) throws AIDException {
        this.api = api;
        this.ns = ns;
    }
        
	public final Object call() throws Exception {
	     return api.getAllAccounts(ns, null, null);
	}
}
