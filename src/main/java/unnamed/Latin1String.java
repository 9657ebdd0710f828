/*
 * Holds a string built one char per byte, each byte read as an unsigned value from 0 to 255, and
 * writes it back under tag 26.
 */
package unnamed;

import java.io.IOException;

/**
 * a string whose characters map one to one onto the bytes of its
 * encoding.
 */
public final class Latin1String extends Asn1Value {

	private String string;

	public Latin1String(byte[] contents) {
		char[] cbuf = new char[contents.length];
		for(int i=0;i!=cbuf.length;i++) {
			// Masking with 0xff turns a byte such as 0xE9 into char 233 instead of a negative,
			// sign-extended value.
			cbuf[i] = (char)(contents[i] & 0xff);
		}
		string = new String(cbuf);
	}

	public final String toString() {
		return string;
	}

	final void encode(BerStreamWriter asnOut) throws IOException {
		char[] cbuf = string.toCharArray();
		byte[] bytes = new byte[cbuf.length];
		for(int i=0;i!=cbuf.length;i++) {
			bytes[i] = (byte)cbuf[i];
		}
		asnOut.writeEncoded(26, bytes);
	}

	final boolean asn1Equals(Asn1Primitive o) {

		if(!(o instanceof Latin1String)) {
			return false;
		}
		
		return string.equals(((Latin1String)o).string);

	}

	public final int hashCode() {
		return string.hashCode();
	}

}
