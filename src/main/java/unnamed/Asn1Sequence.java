package unnamed;

import java.util.Vector;

/**
 * A SEQUENCE of values, encoded in the order they were added.
 */
public final class Asn1Sequence extends AttributeTable {

    final Vector elements = new Vector();

    public void add(AttributeTable value) {
        elements.addElement(value);
    }
}
