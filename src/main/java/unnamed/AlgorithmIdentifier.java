package unnamed;

/**
 * An algorithm OID and its parameters; null parameters are written as NULL.
 */
public final class AlgorithmIdentifier {
    public String oid;
    public AttributeTable parameters;
}
