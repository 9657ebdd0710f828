package com.quateren.aid.lib;

import com.quateren.aid.lib.store.DeviceLock;
import com.quateren.aid.lib.store.DeviceLockHolder;
import com.quateren.aid.lib.store.Store;

import java.io.UnsupportedEncodingException;

import unnamed.AlgorithmIdentifier;
import unnamed.Asn1;
import unnamed.Asn1Sequence;
import unnamed.Base64Codec;
import unnamed.ByteContainer;
import unnamed.CharsetCodec;
import unnamed.CryptoFactory;
import unnamed.Diagnostics;
import unnamed.Digest;
import unnamed.DigestInfo;
import unnamed.EncryptedBlock;
import unnamed.PolicyEntry;
import unnamed.SignedValue;
import unnamed.Signer;
import unnamed.SignerFactory;
import unnamed.Wallet;
import unnamed.WalletEntry;

/**
 * This is the central API for the QuaterenID library. It allows you to work with
 * provisioning, signing with an QuaterenID, etc.
 */

public class API {

    private AccountStore storeHolder = null;

    private DeviceLockHolder deviceLockHolder = null;

    /**
     * The constructor for this object.
     */
    public API() {
        // Both holders are created here, so setStore and setDeviceLock never meet a null holder.
        log("Constructing...");
        storeHolder = new AccountStore();
        deviceLockHolder = new DeviceLockHolder();
    }


    /**
     * Get the version of the currently used QuaterenID library.
     * 
     */
    public String getVersion() {
        return "2.2.0";
    }
    

	/**
	 * Provisions an QuaterenID account to the client.
	 * 
	 * @param accountKey
	 * 		      The initial Account Key.
	 * @param provUrl
	 *            The provisioning URL.
	 * @return the provisioned account
	 */
    public Account provisionAccount(String accountKey, String provUrl) throws AIDException {
        log("Provisioning Account..." + provUrl);
        // Every public operation goes through runJob, so callers only ever see AIDException.
        return (Account) runJob(new ProvisionAccount(this, provUrl, accountKey));
    }


    /**
     * Call this method to store back a previously created/modified account object.
     *
     * @param acc
     *            The Account object which is to be saved back into the storage
     * @throws AIDException
     */
    public void saveAccount(Account acc) throws AIDException {
        log("Saving account..." + (acc == null ? null : acc.getId()));
        runJob(new SaveAccount(this, acc));
    }
    
     /**
     * Deletes a previously provisioned account.
     * 
     * @param id
     *            The identifier of the account to delete.
     */
    public void deleteAccount(String id) throws AIDException {
        log("Deleting account..." + id);
        runJob(new RemoveAccount(this, id));
    }
    


    /**
     * Fetches a previously provisioned Account. 
     * 
     * @param id 
     * 			  the identifier of the account
     * @return 
     * 			  the Account
     * @throws AIDException 
     */
    public Account getAccount(String id) throws AIDException {
        log("Getting account..." + id);
        return (Account) runJob(new GetAccount(this, id));
    }
    
     /**
     * This is a full dump of all provisioned QuaterenID's stored within this lib.
     * 
     * @return An array of all the accounts being managed by the lib.
     * @throws AIDException
     */
    public Account[] getAllAccounts() throws AIDException {
        log("Getting all accounts...");
        return (Account[]) runJob(new LoadAllAccounts(this));
    }
    

    /**
     * Gets only Accounts which are provisioned for a specified host.
     * 
     * @param hostname 
     * 			   The host name for which accounts should be retrieved.
     * @return A set of accounts provisioned for this host.
     * @throws AIDException
     */
     public Account[] getAllAccounts(String hostname) throws AIDException {
        log("Getting all accounts for hostname..." + hostname);
        return (Account[]) runJob(new ListAccounts(this, hostname));
     }


    /**
     * Gets only Accounts which match the specified host, organization and name.
     * 
     * @param host The host name for which accounts should be retrieved.
     * @param org
     * 			   a string denoting the organization.
     * @param name
     *            the account name.
     * @return A set of matching accounts.
     * @throws AIDException
     */
     public Account[] getAllAccounts(String host, String org, String name) throws AIDException {
        log("Getting all accounts for " + host + ":" + org + ":" + name);
        return (Account[]) runJob(new FindAccounts(this, host, org, name));
     }

     

    /**
     * Creates a response for a challenge using the given account.
     * 
     * @param challenge
 	 * 			  a challenge
     * @param accountId
     *            the account to sign with
     * @param password
     *            The password of the account.
     * @return a string containing a signature on the passed in challenge.
     */
    public String signWithAccount(String challenge, String accountId, String password) throws AIDException {
        // A null or whitespace-only password is rejected here, before toCharArray could fail on
        // null.
        if (!isValidString(password)) {
            throw Err.create(Err.E_BAD_PIN);
        }
        // The char[] passed on is a fresh copy, so clearing it after signing leaves the caller's
        // String as it was.
        return signWithAccount(challenge, accountId, password.toCharArray());
    }

     
     /**
     * Creates a response for a challenge using the given account.
     * 
 	 * @param challenge
 	 * 			  a challenge
     * @param accountId
     *            the account to sign with
     * @param password
     *            The password of the account.
     * @return a string containing a signature on the passed in challenge.
     */
    public String signWithAccount(String challenge, String accountId, char[] password) throws AIDException {
        log("Signing challenge with account...");
        return (String) runJob(new ComputeResponse(this, accountId, challenge, password));
    }

    /**
     * Sets the store where accounts are saved and loaded.
     * 
     * @param store
     */
    public void setStore(Store store) {
        log("Setting store...");
        storeHolder.setStore(store);
    }

    /**
     * Sets the device lock.
     * 
     * @param lock
     *            the lock which will do the devicelock/unlock operations.
     */
    public void setDeviceLock(DeviceLock lock) {
        log("Setting device lock...");
        deviceLockHolder.setLock(lock);
    }

    /**
     * Signs the passed in challenge using the first entry of the wallet and
     * the password. The password is cleared afterwards.
     * 
     * @param challenge
     *            The challenge for this transaction - typically from a server.
     * @param w
     *            The wallet of the QuaterenID
     * @param pin
     *            The password for the QuaterenID.
     * @return A signature block for this challenge and signed by the user.
     * @throws {@link AIDException}
     */
    String signWithWallet(String challenge, Wallet w, char[] pin)
            throws AIDException {
        log("Signing challenge with wallet...");
        byte[] signChallenge = null;
        byte[] password = null;

        try {
            // The challenge arrives in the URL-friendly form with '_' for '+', and must be
            // switched back before decoding.
            String b64Challenge = toAid(challenge);
            signChallenge = b64().decode(b64Challenge);
            password = pinToBytes(pin);

            // Only the first wallet entry is used to sign; an empty wallet fails here and ends up
            // as E_UNKNOWN through runJob.
            WalletEntry e = (WalletEntry) w.entries.elementAt(0);

            // decrypt a copy of the key with the password
            PolicyEntry protectedKey = e.protectedKey;
            // The key is decrypted in a copy, so the wallet's stored bytes are left untouched
            // for later use.
            byte[] copy = new byte[protectedKey.bytes.length];
            System.arraycopy(protectedKey.bytes, 0, copy, 0,
                    protectedKey.bytes.length);
            protectedKey.policy.apply(copy, password);
            Signer s = SignerFactory.create(copy);


            // Sign
            ByteContainer challengeBytes = new ByteContainer();
            challengeBytes.bytes = signChallenge;
            // The digest is taken over the DER octet string that wraps the challenge, not over the
            // raw challenge bytes.
            byte[] content = Asn1.encode(Asn1.octetString(challengeBytes.bytes));
            

            AccountCodec ctx = CryptoFactory.digest(1);
            ctx.update(content);
            byte[] digest = ctx.digest();

            AlgorithmIdentifier algo = new AlgorithmIdentifier();
            algo.oid = "1.3.14.3.2.26"; // SHA-1

            algo.parameters = null;

            DigestInfo digestInfo = new DigestInfo();
            digestInfo.algorithm = algo;
            digestInfo.digest = digest;

            // Builds the DigestInfo structure (algorithm, digest) that the signer signs.
            Asn1Sequence digestInfoSeq = new Asn1Sequence();
            digestInfoSeq.add(Digest.encodeAlgorithm(digestInfo.algorithm));
            digestInfoSeq.add(Asn1.octetString(digestInfo.digest));
            byte[] signVal = Asn1.encode(digestInfoSeq);

            byte[] signature = s.sign(signVal);

            SignedValue sign = new SignedValue();

            AlgorithmIdentifier a = new AlgorithmIdentifier();
            a.oid = s.algorithmOid();
            sign.content = content;
            sign.algorithm = a;
            sign.signature = signature;

            // The response holds the signed content, the signer's algorithm and the signature as a
            // bit string, in that order.
            Asn1Sequence signedSeq = new Asn1Sequence();
            signedSeq.add(Asn1.wrapBytes(sign.content));
            signedSeq.add(Digest.encodeAlgorithm(sign.algorithm));
            signedSeq.add(Asn1.bitString(sign.signature));
            byte[] signedResponse = Asn1.encode(signedSeq);

            EncryptedBlock enc = new EncryptedBlock();
            enc.version = 0;
            // The salt is copied, so the tag change below does not touch the wallet entry's own
            // salt.
            enc.salt = new byte[e.salt.length];
            System.arraycopy(e.salt, 0, enc.salt, 0, e.salt.length);

            enc.data = signedResponse;

            Asn1Sequence responseSeq = new Asn1Sequence();
            responseSeq.add(Asn1.integer(0)); // version
            enc.salt[0] = 48; // force a SEQUENCE tag (0x30) on the copied bytes
            responseSeq.add(Asn1.wrapBytes(enc.salt));
            responseSeq.add(Asn1.wrapBytes(enc.data));

            byte[] sOut = Asn1.encode(responseSeq);
            
            String ret = b64().encode(sOut);
            // '+' is swapped to '_' to match the form accepted by toAid on the way in.
            return ret.replace('+', '_');
          

            
        } finally {
            // clear password
            for (int i = 0; i < pin.length; i++) {
                pin[i] = 0;
            }
        }


    }

    static boolean isValidString(String s) {
        if (s == null) {
            return false;
        } else if (s.trim().length() == 0) {
            return false;
        }
        return true;
    }

   static boolean isValidPin(char[] c) { 
        if (c == null) {
            return false;
        } else if (c.length == 0) {
            return false;
        }
        return true;
    }


    /**
     * Enables or disables logging for the api.
     */
    public static void setLogEnabled(boolean yes) {
        Diagnostics.setEnabled(yes);
    }

    private static void log(String s) {
        Diagnostics.log("Lib - " + s);
    }


    /**
     * Method to return a B64 codec
     */
    private static Base64Codec b64() {
        return CryptoFactory.base64();
    }

    /**
     * Undoes the '+' to '_' swap used for challenges and QuaterenIDs.
     */
    static String toAid(String s) {
        return s.replace('_', '+');
    }

    /**
     * Method to sign a challenge with an QuaterenID using a password.
     *
     * @param challenge
     *                the server's challenge
     * @param quaterenId
     *                the base64 encoded QuaterenID
     * @param password
     *                the password to use for this QuaterenID
     * @return a response, ready to be verified, or to be transmitted to server
     * @throws AIDException
     */
    public String signWithQuaterenID(String challenge, String quaterenId, char[] password) throws AIDException {
        log("Signing challenge with QuaterenID...");
        return (String) runJob(new SignWithQuaterenId(this, quaterenId, password, challenge));
    }

    /**
     * Changes the password of a previously provisioned account.
     *
     * @param id
     *            the identifier of the account
     * @param old
     *            the current password
     * @param newOne
     *            the new password
     * @throws AIDException
     */
    public void resetPin(String id, char[] old, char[] newOne)
            throws AIDException {
        log("Resetting pin for..."+id);
        runJob(new ChangePassword(this, id, old, newOne));
    }


    /**
     * Executes a job. The main reason for centralizing this is to take care of
     * runtime exceptions and not expose them to callers.
     */
    private Object runJob(ApiTask j) throws AIDException {
        // AIDException is rethrown unchanged so its code is kept; any other exception becomes
        // E_UNKNOWN with the original as cause.
        try {
            return j.call();
        } catch (AIDException e) {
            // if already an AID Exception, just rethrow it
            throw e;
        } catch (Exception e) {
            // all others end up here...
            throw Err.createWithCause(Err.E_UNKNOWN, e);
        }
    }
    
    static String normalize(String s) {
        if (s == null) {
            return null;
        }
        return s.toUpperCase();
    }

    /**
     * Passwords are turned into bytes as UTF-8, so the same password always gives the same key
     * input on every device.
     */
    static byte[] pinToBytes(char[] c) throws AIDException {
        try {
            return CharsetCodec.getInstance("UTF-8").encode(c);
        } catch (UnsupportedEncodingException e) {
            throw Err.createWithCause(Err.E_UNSUPPORTED_ENCODING, e);
        }
    }

    static AccountStore getAccountStore(API api) {
        return api.storeHolder;
    }

    static DeviceLockHolder getWalletLock(API api) {
        return api.deviceLockHolder;
    }

}
