package unnamed;

import java.util.Vector;

/**
 * The elements of a constructed object, in order.
 */
public class Asn1Collection extends Vector
{
}
