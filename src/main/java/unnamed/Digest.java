package unnamed;

public final class Digest {

    /**
     * SEQUENCE { OBJECT IDENTIFIER, parameters }, with NULL for null parameters.
     */
    public static AttributeTable encodeAlgorithm(AlgorithmIdentifier algorithm) {
        Asn1Sequence seq = new Asn1Sequence();
        seq.add(Asn1.oid(algorithm.oid));
        seq.add(algorithm.parameters == null ? Asn1.createNull() : algorithm.parameters);
        return seq;
    }
}
