package unnamed;

/**
 * An entry pairing a PolicyInformation with its bytes.
 */
public final class PolicyEntry {
    /**
     * Both fields are public, mutable, and null until assigned.
     */
    public PolicyInformation policy;

    public byte[] bytes;
}
