/*
 * Filters the stored accounts by three optional criteria and returns the matches as an Account
 * array. A null host, org or accountId turns that test off, so with all three null every account
 * is returned. Org and id are compared after API.normalize on both sides, while host matching is
 * left to Account.allowHost.
 */
package com.quateren.aid.lib;

import java.util.Vector;

final class FindAccounts extends ApiTask {

    private final API api;

    private final String host;

    private final String org;

    private final String accountId;

    FindAccounts(API api, String host, String org, String accountId)
            throws AIDException {
        this.api = api;
        this.host = host;
        this.org = org;
        this.accountId = accountId;
    }

    public final Object call() throws Exception {
        //hold the matching accounts
        Vector v = new Vector();
        Account[] accounts = api.getAllAccounts();
                
        //find the matching accounts
        for (int i = 0; i < accounts.length; i++) {
            Account account = accounts[i];
            
            boolean hostMatch = host == null || accounts[i].allowHost(host);
              
            boolean orgMatch = org == null || API.normalize(org).equals(API.normalize(account.org));  
        
            boolean nameMatch = accountId == null
                    || API.normalize(accountId).equals(API.normalize(account.accountId));
              
            if (hostMatch && nameMatch && orgMatch) {
                v.addElement(account);
            }
        }
    
        //create result array
        Account[] res = new Account[v.size()];
        for (int i = 0; i < v.size(); i++)
            res[i] = (Account) v.elementAt(i);
        
        return res;
    }

}
