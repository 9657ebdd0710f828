/*
 * Holds a tag number, a constructed flag and raw contents, and writes them back with the tag and
 * flag merged into one identifier value.
 */
package unnamed;

import java.io.IOException;

/**
 * class for holding up an encoding as a tagged type
 */
public final class TaggedBytes extends Asn1Primitive {

	private boolean constructed;
	private int tagNo;
	private byte[] contents;

	public TaggedBytes(boolean constructed, int tagNo, byte[] bytes) {
		this.constructed = constructed;
		this.tagNo = tagNo;
		this.contents = bytes;
	}

	/**
	 * The contents octets, without tag and length.
	 */
	public final byte[] getContents() {
		return contents;
	}

	final void encode(BerStreamWriter asnOut) throws IOException {
		// 32 is the constructed bit; for example, tag 3 constructed is written as 35.
		int flags = constructed ? 32 : 0;
		asnOut.writeEncoded(flags | tagNo, contents);
	}
	
	public final boolean equals(Object o) {
		if(!(o instanceof TaggedBytes)) {
			return false;
		}
		TaggedBytes other = (TaggedBytes)o;
		if( constructed != other.constructed ||
				tagNo != other.tagNo) {
			return false;
		}		
		return StringScanner.arraysEqual(contents, other.contents);
	}
	
	public final int hashCode() {
		// Starting from -1 rather than 0 flips every bit for constructed values, so otherwise
		// equal tags hash apart.
		int hash = constructed ? -1 : 0;
		hash ^= tagNo;
		hash ^= StringScanner.arrayHash(contents);
		return hash;	
	}
}
