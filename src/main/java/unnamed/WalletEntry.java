package unnamed;

/**
 * One key of a wallet, with its salt (a whole encoded element) and attributes.
 */
public final class WalletEntry {
    public String oid;
    public String label;
    public PolicyEntry protectedKey;
    public byte[] salt;
    public Attributes attributes;
}
