package unnamed;

import java.io.IOException;

/**
 * base class for the internal asn.1 class implementations
 */
public abstract class Asn1Primitive extends Asn1Node {

	/**
	 * returns this object as its primitive form.
	 */
	public final Asn1Primitive toPrimitive() {
		// Already primitive, so it returns itself.
		return this;
	}

	/**
	 * Both are abstract, so every subclass must define equals and hashCode together.
	 */
	public abstract int hashCode();

	public abstract boolean equals(Object o);

	/**
	 * writes the encoding of this object to the given writer.
	 *
	 * @param asnOut
	 * @throws IOException
	 */
	abstract void encode(BerStreamWriter asnOut) throws IOException;			   

}
