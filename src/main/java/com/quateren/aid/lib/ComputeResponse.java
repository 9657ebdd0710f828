/*
 * Checks the account id, the challenge and the pin, then unlocks the account's wallet through the
 * API's wallet lock. It returns the response that api.signWithWallet computes for the challenge,
 * then records the use on the account before returning.
 */
package com.quateren.aid.lib;

final class ComputeResponse extends ApiTask {

    private final API api;

	private final String accountId;

	private final String challenge;

	private final char[] pin;

	ComputeResponse(API api, String accountId, String challenge, char[] pin)
			throws AIDException {
		this.api = api;
		this.accountId = accountId;
		this.challenge = challenge;
		this.pin = pin;
	}

	public final Object call() throws Exception {
		if (accountId == null)
			throw Err.create(Err.E_BAD_ID);
		if (!API.isValidString(challenge))
			throw Err.create(Err.E_BAD_B64CHALL);
		if (!API.isValidPin(pin))
			throw Err.create(Err.E_BAD_PIN);

		// get the requested account
		Account account = api.getAccount(accountId);
		if (account == null)
			throw Err.create(Err.E_BAD_ACCOUNT);

		// unlock the wallet
		unnamed.Wallet wallet = account.wallet;
		API.getWalletLock(api).unlock(wallet);

		// compute the response
		String response = api.signWithWallet(challenge, wallet, pin);

		// Update the lastUsed & uses time
		Account newAccount = api.getAccount(accountId);
		// A second lookup supplies the object that is stamped and saved. lastUsed becomes the
		// current time in milliseconds and uses goes up by one, both through the account store.
		newAccount.lastUsed = System.currentTimeMillis();
		newAccount.uses++;
		API.getAccountStore(api).saveAccount(newAccount);
		
		return response;
	}
}
