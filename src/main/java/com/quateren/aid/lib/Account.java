/*
 * Holds one account's metadata in public fields that mirror an ASN.1 wallet. The string
 * constructor decodes a base64 wallet, takes its first entry and copies the reserved attributes of
 * that entry into the fields. getBase64Aid does the reverse: it writes the fields back into the
 * same attribute table and re-encodes the whole wallet. Application attributes live in that same
 * table, and checkAttribute keeps them away from the reserved names. Only the string constructor
 * sets wallet and attributes, so the encoding, attribute and domain methods need an instance built
 * that way.
 */
package com.quateren.aid.lib;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.Asn1;
import unnamed.Asn1Sequence;
import unnamed.Attributes;
import unnamed.CryptoFactory;
import unnamed.ListTokenizer;
import unnamed.PackedCharTable;
import unnamed.PolicyEntry;
import unnamed.PolicyInformation;
import unnamed.Wallet;
import unnamed.WalletCodec;
import unnamed.WalletEntry;

public class Account {
    
    public String accountId = null;
    public String org = null;
    public String ns= null;

    public String name= null;
    public String logoUrl = null;
    public String provisioningURL = null;
    public long creationTime = 0;
    public long lastUsed = 0;
    public int uses = 0;
    
    protected String version = null;
    protected String storeId = null;
     
    protected Wallet wallet = null;
    private WalletEntry walletEntry = null;
    
    private Attributes attributes = null;
      
    private static final String A_ORG = "Org";
    private static final String A_DOMAIN = "domain";
    private static final String A_CROSS_DOMAIN = "crossdomain";
    private static final String A_NAME = "name";
    private static final String A_LOGOURL = "logourl";
    private static final String A_PROVURL = "provurl";
    //
    // These are read-only and cannot be set via API
    //
    public static final String A_CREATION = "Creation";
    public static final String A_LASTUSED = "Last";
    public static final String A_USES = "Uses";
    
    
    /**
     * Null parts count as empty and the result is lowercased. For example, accountId "Bob", org
     * null and ns "Ex.com" give "bobex.com".
     */
    public String getId() {
        String s1 = (accountId == null ? "" : accountId);
        String s2 = (org== null ? "" : org);
        String s3 = (ns == null ? "" : ns);
        return (s1+s2+s3).toLowerCase();
    }
    
    /**
     * The fields are copied into the first entry's attribute table before encoding so that edits
     * made to the public fields survive the round trip. They end up inside that entry's tagged [3]
     * table, not in the wallet-level attributes.
     */
    public String getBase64Aid() throws AIDException {
        
        // we put all meta-data into the account data...
        wallet.accountId = this.accountId;
        this.attributes.put(A_DOMAIN, this.ns);
        this.attributes.put(A_ORG, this.org);
        this.attributes.put(A_NAME, this.name);
        this.attributes.put(A_LOGOURL, this.logoUrl);
        this.attributes.put(A_PROVURL, this.provisioningURL);
        
        
        byte[] b = null;
        {
            Wallet w = wallet;
            
            Asn1Sequence walletSeq = new Asn1Sequence();
            // The wallet is laid out as version OID, account id, the entries sequence and then the
            // wallet attribute table, in that order.
            walletSeq.add(Asn1.oid(w.version));
            walletSeq.add(Asn1.utf8String(w.accountId));
            
            Vector v = w.entries;
            
            Asn1Sequence entriesSeq = new Asn1Sequence();
            
            // Each entry is written as OID, label, the tagged [0] protected key, the salt and then
            // the tagged [3] attribute table.
            for (int q = 0; q < v.size(); q++) {
                WalletEntry entry = (WalletEntry) v.elementAt(q);
                
                Asn1Sequence entrySeq = new Asn1Sequence();
                
                entrySeq.add(Asn1.oid(entry.oid));
                entrySeq.add(Asn1.utf8String(entry.label));
                
                PolicyEntry protectedKey = entry.protectedKey;
                
                Asn1Sequence keySeq = new Asn1Sequence();
                PolicyInformation policy = protectedKey.policy;
                Asn1Sequence policySeq = new Asn1Sequence();
                policySeq.add(Asn1.octetString(policy.seed));
                
                // The policy parameters are written in a fixed order after the seed: alternate
                // bytes, count, label, bit length, bit offset, digest type.
                Asn1Sequence paramsSeq = new Asn1Sequence();
                paramsSeq.add(Asn1.octetString(policy.alternateBytes));
                paramsSeq.add(Asn1.integer(policy.count));
                paramsSeq.add(Asn1.utf8String(policy.label));
                paramsSeq.add(Asn1.integer(policy.bitLength));
                paramsSeq.add(Asn1.integer(policy.bitOffset));
                paramsSeq.add(Asn1.integer(policy.digestType));
                policySeq.add(paramsSeq);
                
                keySeq.add(policySeq);
                
                keySeq.add(Asn1.octetString(protectedKey.bytes));
                
                entrySeq.add(Asn1.tagged(0, keySeq));
                // The salt goes in through wrapBytes as raw bytes rather than being wrapped in an
                // octet string like the key bytes.
                entrySeq.add(Asn1.wrapBytes(entry.salt));
                
                Attributes a = entry.attributes;
                entrySeq.add(Asn1.tagged(3, PackedCharTable.buildAttributeTable(a)));
                entriesSeq.add(entrySeq);
            }
            walletSeq.add(entriesSeq);
            walletSeq.add(PackedCharTable.buildAttributeTable(w.attributes));
            b = Asn1.encode(walletSeq);
        }
        
        // base64 encode
        return CryptoFactory.base64().encode(b);
    }
    
    /**
     * Get an application specific attribute
     */
    public String getAttribute(String name) throws AIDException {
        // The reserved-name check runs first, so the reserved metadata can only be read through
        // the public fields.
        checkAttribute(name);
        return attributes.get(name);
    }
    
    protected byte[] getAttributeBytes(String name) throws AIDException {
        checkAttribute(name);
        return attributes.getBytes(name);
    }
    
    /**
     * Set an application specific attribute
     */
    public void setAttribute(String name, String value) throws AIDException {
        checkAttribute(name);
        attributes.put(name, value);
    }
    
    protected void setAttribute(String name, byte[] value)
            throws AIDException {
        checkAttribute(name);
        attributes.put(name, value);
    }
    
    protected Enumeration getAttributeNames() {
        return attributes.names();
    }
    
    /**
     * Creation and last-used times start equal to the same current timestamp in milliseconds.
     */
    private Account() {
        org = null;  
        accountId = null;
        provisioningURL = null;
        logoUrl = null;
        ns = null;
        name = null;
        
        
        lastUsed = creationTime = (new Date().getTime());
        uses = 0;
    }
    
    
    protected Account(String b64Aid) throws AIDException {
        // The text must be plain base64. Unlike SignWithQuaterenId, no '_' to '+' swap happens
        // here.
        byte[] b = CryptoFactory.base64().decode(b64Aid);
        this.wallet = WalletCodec.parse(b);
        
        this.walletEntry = (WalletEntry) this.wallet.entries.elementAt(0);
        // This keeps a reference to the entry's own table, not a copy, so later setAttribute calls
        // change exactly what getBase64Aid encodes.
        this.attributes = walletEntry.attributes;
        //copy the data
        this.accountId = wallet.accountId;
        
        ns = attributes.get(A_DOMAIN);
        org = attributes.get(A_ORG);
        name = attributes.get(A_NAME);
        logoUrl = attributes.get(A_LOGOURL);
        provisioningURL = attributes.get(A_PROVURL);
    }
    
    /**
     * Add a cross domain to this account. The domain is stored in lower case;
     * multiple domains are kept comma separated and a domain that is already
     * present is not added again.
     */
    protected void addDomain(String domain) throws AIDException {
        // Lowercasing makes the duplicate check below case-insensitive against values stored by
        // this method. With "a.com" stored, adding "A.com" changes nothing, while adding "b.com"
        // stores "a.com,b.com".
        domain = domain.toLowerCase();
        
        // Find current cross domains
        String d = getAttribute(A_CROSS_DOMAIN);
        
        // first cross domain
        if (d == null) {
            setAttribute(A_CROSS_DOMAIN, domain);
            return;
        }
        
        ListTokenizer tok = new ListTokenizer(d, ",");
        String tmp = tok.next();
        
        while (tmp != null) {
            if (tmp.equals(domain)) {
                // already exists
                return;
            }
            tmp = tok.next();
        }
        
        setAttribute(A_CROSS_DOMAIN, d + "," + domain);
    }
    
    /**
     * Matches the host against the domains that are allowed for this account.
     *
     * A cross domain entry starting with "." allows the domain itself and all
     * hosts ending with it; any other entry must match the host exactly. If no
     * cross domains are set, the namespace and its sub-domains are allowed.
     *
     * @return true if host can be matched else false
     */
    protected boolean allowHost(String host) throws AIDException {
        
        System.out.println("doing Domain check for: " + this.getId() + " with host " + host);
        
    	String key = getAttribute(A_CROSS_DOMAIN);
        
        // use ns as a cross domain value if
        // the cross domain setting does not exist...
        boolean r = false;
        // Both sides are lowercased because the cross-domain value can also be set in any case
        // through the public setAttribute.
        host = host.toLowerCase();

        if (key != null) {
        	System.out.println(" crossdomain list : " + key);
        	
            ListTokenizer tok = new ListTokenizer(key, ",");
            String tmp = tok.next();

            while (tmp != null) {
                tmp = tmp.toLowerCase();

                // A leading dot means the domain and its sub-domains. With ".ex.com", "a.ex.com"
                // matches by suffix and "ex.com" matches the text after the dot, but "badex.com"
                // matches neither.
                if (tmp.startsWith(".")) {
                    r = (host.endsWith(tmp) || host.equals(tmp.substring(1)));
                } else {
                    r = host.equals(tmp);
                }

                // Stopping at the first match matters because the next entry would otherwise
                // overwrite r.
                if (r) {
                    break;
                }

                tmp = tok.next();
            }
        }
        else {        	
        	System.out.println(" no crossdomain specified reverting to ns: " + this.ns );
        	
        	String nsL = this.ns.toLowerCase();
        	 r = (host.equals(nsL) || host.endsWith("." + nsL));
        }

        System.out.println(" result: " + r);
        return r;
    }
    
    /**
     * Only the metadata names and the three read-only names are rejected. "crossdomain" is not, so
     * application code can read or replace the list that addDomain and allowHost use.
     */
    private static void checkAttribute(String name) throws AIDException {
        // Reserved attributes cannot be accessed as application-specific attributes
        if (name == null || name.equals(A_DOMAIN) ||
                name.equals(A_LOGOURL) || name.equals(A_NAME) 
                || name.equals(A_ORG) || name.equals(A_PROVURL) || name.equals(A_CREATION)
                || name.equals(A_LASTUSED) || name.equals(A_USES)) 
        {
            throw Err.create(Err.E_BAD_ATTR);
        }
    }
    
}
