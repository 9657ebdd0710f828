package com.quateren.aid.lib;

import unnamed.CryptoFactory;
import unnamed.Wallet;
import unnamed.WalletCodec;

/**
 * Signs a challenge with an QuaterenID given as base64 text, without reading the store.
 */
final class SignWithQuaterenId extends ApiTask {

    private final String b64Aid;

    private final char[] pin;

    private final String challenge;

    private final API api;

    SignWithQuaterenId(API api, String b64Aid, char[] pin, String challenge) throws AIDException {
        super();
        this.api = api;
        this.b64Aid = b64Aid;
        this.pin = pin;
        this.challenge = challenge;
    }

    /**
     * The checks run in this order, so the error code reports the first bad input: QuaterenID, then
     * pin, then challenge.
     */
    public final Object call() throws Exception {
        // check base64 aid
        boolean b = b64Aid != null && b64Aid.trim().length() != 0;
        if (!b) {
            throw Err.create(Err.E_BAD_B64AID);
        }

        // check pin
        b = pin != null && pin.length != 0;
        if (!b) {
            throw Err.create(Err.E_BAD_PIN);
        }

        // check challenge
        b = challenge != null && challenge.trim().length() != 0;
        if (!b) {
            throw Err.create(Err.E_BAD_B64CHALL);
        }

        // decode aid
        String s = b64Aid.replace('_', '+');
        byte[] byteAid = CryptoFactory.base64().decode(s);
		Wallet wallet = WalletCodec.parse(byteAid);
        
        // sign
        return api.signWithWallet(challenge, wallet, pin);
    }
}
