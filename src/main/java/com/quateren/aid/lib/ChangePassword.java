package com.quateren.aid.lib;

import unnamed.PolicyEntry;
import unnamed.WalletEntry;

final class ChangePassword extends ApiTask {
  
   private final API api;
   private final String accountId;
   private final char[] oldPin;
   private final char[] newPin;
  
    ChangePassword(API api, String accountId, char[] oldPin, char[] newPin) throws AIDException {
        this.api = api;
        this.accountId = accountId;
        this.oldPin = oldPin;
        this.newPin = newPin;
    }
    
    public final Object call() throws Exception {
		 if (accountId == null)
             throw Err.create(Err.E_BAD_ID);
		 if (!API.isValidPin(oldPin))
             throw Err.create(Err.E_BAD_PIN);
		 if (!API.isValidPin(newPin))
             throw Err.create(Err.E_BAD_PIN);
             
        //get account and wallet
        Account account = api.getAccount(accountId);
		 if (account == null)
             throw Err.create(Err.E_BAD_ACCOUNT);

		 // Both pins are converted to bytes before the wallet is touched, so a conversion failure
		 // leaves the key unchanged.
		 byte[] op = API.pinToBytes(oldPin);
		 byte[] np = API.pinToBytes(newPin);
		 unnamed.Wallet wallet = account.wallet;
		  
		  //unlock the wallet
			API.getWalletLock(api).unlock(wallet);
			
			//change pwd: remove the old pin from the key data and apply the new one
			WalletEntry walletEntry = (WalletEntry) wallet.entries.elementAt(0);
			PolicyEntry key = walletEntry.protectedKey;
			// The masking is done on a copy and written back whole, so key.bytes is never left
			// half-changed by apply.
			byte keyCopy[] = new byte[key.bytes.length];
			System.arraycopy(key.bytes, 0, keyCopy, 0, key.bytes.length);
			// Masking with the old pin removes it, and masking with the new one applies it. The
			// order matches the comment above.
			key.policy.apply(keyCopy, op);
			key.policy.apply(keyCopy, np);
			System.arraycopy(keyCopy, 0, key.bytes, 0, keyCopy.length);
		 
		  //lock the wallet
			API.getWalletLock(api).lock(wallet);
			 
			//save the account
			api.saveAccount(account);
			return null;  
	}
}
