package com.quateren.aid.lib;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.ByteDecoder;
import unnamed.ListTokenizer;
import unnamed.UrlDecoder;

/**
 * <p>
 * AccountCodec provides parser and formatter functions for Account data objects. The account
 * data object is converted into an encoded String format.
 * </p> 
 * <p>
 * The object is enhanced to also provide basic digest capabilities. The digest algorithm is currently
 * limited to SHA-1.
 * </p>
 */
public class AccountCodec {

    private MessageDigest digest;

    public AccountCodec() {
    }

    /**
     * Splits on "&" and then on the first "=", so a value may itself contain "="; a token with no
     * "=" makes indexOf return -1 and substring throw. Later duplicate names overwrite earlier
     * ones. Returns null for any version other than 1.0 or 1.1.
     */
    public static Account parse(String accountString) {
        Account account = null;
        ListTokenizer parser = new ListTokenizer(accountString, "&");

        // load the parameters into an hashtable
        Hashtable hash = new Hashtable();
        String p;
        while ((p = parser.next()) != null) {
            int i = p.indexOf("=");
            String name = p.substring(0, i);
            String value = p.substring(i + 1);
            hash.put(name, value);
        }

        // parse the data
        String version = (String) hash.get("version");
        // A string with no version field is read as the 1.0 format.
        if (version == null || version.equals("1.0")) {
            // version 1.0 format
            account = parseV10(hash);
        } else if (version.equals("1.1")) {
            // version 1.1 format
            account = parseV11(hash);
        } else {
            // unsupported version
        }

        return account;
    }

    /**
     * format an account into a String that can be used by parse() for constructing a Account
     * object
     * @param account Input Account object which is to be converted to a String format
     * @return String containing the encoded form of Account object
     */
    public static String format(Account account) {
        // Always writes version 1.1, so a 1.0 account is upgraded on its next save.
        return formatV11(account);
    }

    /**
     * parse an account stored in the version 1.0 format
     * @param hash The Hashtable obtained by splitting the input encoded account String
     * @return Account object
     */
    private static Account parseV10(Hashtable hash) {
        Account account;

        // must have
        String aid = (String) hash.get("aid");
        // In 1.0 every value, including aid, is byte-decoded before use; a missing aid field
        // reaches the decoder as null.
        byte[] b = ByteDecoder.decode(aid);
        String accountAid = unnamed.AidDecoder.getInstance().decode(b);
        try {
            account = new Account(accountAid);
        } catch (AIDException e) {
            throw new RuntimeException("Error parsing account - " + e.getMessage());
        }
        account.version = "1.0";

        // store the parameters
        Enumeration enumeration = hash.keys();
        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            String value = (String) hash.get(name);
            b = ByteDecoder.decode(value);
            if (name.equals("userid")) {
                account.accountId = new String(b);
            } else if (name.equals("ns")) {
                account.ns = new String(b);
            } else if (name.equals("org")) {
                account.org = new String(b);
            } else if (name.equals("name")) {
                account.name = new String(b);
            } else if (name.equals("logoUrl")) {
                account.logoUrl = new String(b);
            } else if (name.equals("provUrl")) {
                account.provisioningURL = new String(b);
            } else if (name.equals("aid") || name.equals("version")) {
                // already read above, not an attribute
            } else {
                // store the other attributes too.
                try {
                    account.setAttribute(name, b);
                } catch (AIDException e) {
                    throw new RuntimeException("Error parsing account - " + e.getMessage());
                }
            }
        }

        return account;
    }

    private static Account parseV11(Hashtable hash) {
        Account account;

        // get the accountAid
        String aid = (String) hash.get("aid");
        try {
            // percent-decode the aid bytes and read them as UTF-8
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Decodes "+" to a space and "%XY" to one byte. For example "a%2Bb" gives the bytes a,
            // +, b. A "%" with fewer than two characters after it throws and is reported as a
            // parse error.
            for (int i = 0; i < aid.length(); i++) {
                char c = aid.charAt(i);
                if (c == '+') {
                    c = ' ';
                }
                if (c == '%') {
                    c = (char) Integer.parseInt(aid.substring(i + 1, i + 3), 16);
                    i += 2;
                }
                // ByteArrayOutputStream.write keeps only the low 8 bits, so characters above 255
                // are truncated.
                stream.write(c);
            }
            // The collected bytes are read as UTF-8, so multi-byte characters must arrive
            // percent-encoded byte by byte.
            aid = new String(stream.toByteArray(), "utf-8");
            account = new Account(aid);
        } catch (Exception e) {
            throw new RuntimeException("Error parsing account" + e.getMessage());
        }

        // store the parameters
        Enumeration enumeration = hash.keys();
        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            // Already handled above; skipping them keeps them out of the attribute set.
            if (name.equals("version") || name.equals("aid")) {
                continue;
            }
            String value = (String) hash.get(name);
            value = UrlDecoder.decode(value);
            if (name.equals("Creation")) {
                // A non-numeric count or time throws NumberFormatException, which is not wrapped.
                account.creationTime = Long.parseLong(value);
            } else if (name.equals("Last")) {
                account.lastUsed = Long.parseLong(value);
            } else if (name.equals("Uses")) {
                account.uses = Integer.parseInt(value);
            } else {
                // store the other attributes too.
                try {
                    account.setAttribute(name, value);
                } catch (Exception e) {
                    throw new RuntimeException("Error parsing account - " + e.getMessage());
                }
            }
        }
        account.version = "1.1";
        return account;
    }

    /**
     * format an account in version 1.1:
     * 
     * 
     * version=1.1&aid=enc(aid)&Creation=enc(creationTime)&Last=enc(lastUsed)&Uses=enc(uses)&
     */

    private static String formatV11(Account account) {
        String aid;
        StringBuffer str = new StringBuffer();
        String encryptedAid;

        try {
            aid = account.getBase64Aid();
            encryptedAid = unnamed.UrlEncoder.encode(aid);
        } catch (Exception e) {
            throw new RuntimeException("Error formatting account - " + e.getMessage());
        }

        str.append("version=1.1&");
        str.append("aid=" + encryptedAid + "&");
        str.append(formatParam("Creation", account.creationTime + ""));
        str.append(formatParam("Last", account.lastUsed + ""));
        str.append(formatParam("Uses", account.uses + ""));
        return str.toString();
    }

    /**
     * formats the parameter for any account param.
     * 
     * 
     * @param name : name of the parameter
     * @param value : value of the parameter
     * @return url encoded String representation of the parameter
     * 
     */
    private static String formatParam(String name, String value) {
        // A null value drops the whole parameter, including its name and "&".
        if (value == null) {
            return "";
        }
        value = unnamed.UrlEncoder.encode(value);
        return name + "=" + value + "&";
    }

    /**
     * Valid only on an instance built with the algorithm constructor; with the no-arg constructor
     * digest is null.
     */
    public int getDigestLength() {
        return digest.getDigestLength();
    }

    public void update(byte[] b) {
        digest.update(b, 0, b.length);
    }

    public byte[] digest() {
        return digest.digest();
    }

    public void reset() {
        digest.reset();
    }

    /**
     * Only alg 1, for SHA-1, is recognised. Any other value, or a missing provider, throws instead
     * of leaving digest null.
     */
    public AccountCodec(int alg) {
        try {
            if (alg == 1) {
                digest = MessageDigest.getInstance("SHA-1");
            }
        } catch (NoSuchAlgorithmException e) {
        }
        if (digest == null) {
            throw new RuntimeException("Digest type " + alg + " not supported");
        }
    }
}
