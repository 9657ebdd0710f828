/*
 * Creates and stores a new account from a provisioning URL and an account key. The URL's host
 * becomes the namespace and, after DomainNameNormalizer, the account's added domain. The key
 * becomes an aid through API.toAid, and the new wallet is locked before the account is saved and
 * returned.
 */
package com.quateren.aid.lib;

import java.util.Date;

import unnamed.DomainNameNormalizer;
import unnamed.UrlFormatException;
import unnamed.UrlParser;

final class ProvisionAccount extends ApiTask {

    private final API api;

	private final String provisioningUrl;

	private final String accountKey;

	ProvisionAccount(API api, String provisioningUrl, String accountKey)
			throws AIDException {
		this.api = api;
		this.provisioningUrl = provisioningUrl;
		this.accountKey = accountKey;
	}

	public final Object call() throws Exception {
		if (!API.isValidString(provisioningUrl))
			throw Err.create(Err.E_BAD_NS);
		if (!API.isValidString(accountKey))
			throw Err.create(Err.E_BAD_B64AID);
		UrlParser url;
		try {
			url = new UrlParser(provisioningUrl);
		} catch (UrlFormatException e) {
			// A malformed URL is reported as E_BAD_NS, the same error as an invalid URL string.
			throw Err.create(Err.E_BAD_NS);
		}

		String ns = url.getHost();
		String org = DomainNameNormalizer.normalizeDomain(ns);
		String accountAid = API.toAid(accountKey);
		Account account = new Account(accountAid);
		API.getWalletLock(api).lock(account.wallet);
		account.ns = ns;
		account.addDomain(org);
		account.provisioningURL = provisioningUrl;
		if (account.name == null)
			account.name = account.accountId;

		// set creation timestamp and reset use count
		account.creationTime = new Date().getTime();
		account.lastUsed = 0;
		account.uses = 0;

		// save to store
		api.saveAccount(account);

		return account;
	}

}
