package unnamed;

import java.util.Vector;

/**
 * An account's wallet: its version OID, account id, entries (WalletEntry) and attributes.
 */
public final class Wallet {
    public String version;
    public String accountId;
    public Vector entries = new Vector();
    public Attributes attributes = new Attributes();
}
