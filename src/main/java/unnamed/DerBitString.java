package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * an internal implementation of a DER bit string
 */
public final class DerBitString extends Asn1Value {

	/**
	 * return a bit string from the passed in object, throwing an exception if it
	 * cannot be converted.
	 * 
	 * @param obj bit string or object that can be converted into one.
	 * @exception IllegalArgumentException if the object cannot be converted.
	 * @return a DerBitString instance, or null.
	 */
	public static DerBitString getInstance(Object obj) {
		// Null passes through and gives null.
		if (obj == null || obj instanceof DerBitString) {
			return (DerBitString) obj;
		} else if (obj instanceof ByteEncodable) {
			byte[] enc = ((ByteEncodable) obj).getEncoded();
			// The first byte is the unused-bit count and the rest is data. An empty encoding
			// throws here.
			byte padBits = enc[0];
			byte[] data = new byte[enc.length - 1];
			System.arraycopy(enc, 1, data, 0, enc.length - 1);
			return new DerBitString(data, padBits);
		} else if (obj instanceof Asn1Container) {
			// Containers are unwrapped recursively until a convertible object turns up.
			return getInstance(((Asn1Container) obj).getObject());
		}
		throw new IllegalArgumentException("illegal object in getInstance: "
				+ obj.getClass().getName());
	}

	private byte[] bytes;	
	private int unusedBits;
	

	public DerBitString(byte[] data, int padBits) {
		// The array is kept by reference, and getBytes hands back the same array.
		this.bytes = data;
		this.unusedBits = padBits;
	}

	public DerBitString(byte[] data) {
		this(data, 0);
	}

	public final byte[] getBytes() {
		return bytes;
	}

	final void encode(BerStreamWriter asnOut) throws IOException {
		// The content is one leading byte holding the unused-bit count, followed by the data. Tag
		// 3 is the ASN.1 BIT STRING.
		byte[] bytes = new byte[this.bytes.length + 1];

		bytes[0] = (byte) unusedBits;
		System.arraycopy(this.bytes, 0, bytes, 1, bytes.length - 1);
		asnOut.writeEncoded(3, bytes);
	}

	public final int hashCode() {
		// Uses the same two fields as asn1Equals.
		return unusedBits ^ StringScanner.arrayHash(bytes);
	}

	protected final boolean asn1Equals(Asn1Primitive o) {
		if (!(o instanceof DerBitString)) {
			return false;
		}

		DerBitString other = (DerBitString) o;

		return unusedBits == other.unusedBits
				&& StringScanner.arraysEqual(bytes, other.bytes);
	}

	private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	private String hexEncoding() {

		// The hex covers the whole encoding written by DerStreamWriter, not only the data bytes.
		StringBuffer buf = new StringBuffer("#");
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		DerStreamWriter aOut = new DerStreamWriter(bOut);

		try {
			aOut.writeObject(this);
		} catch (IOException e) {
			// Writing goes to memory, so an IOException is rethrown unchecked.
			throw new RuntimeException("internal error encoding BitString");
		}

		byte[] string = bOut.toByteArray();

		for (int i = 0; i != string.length; i++) {
			// High nibble then low nibble, masked because >>> on a negative byte widens its sign
			// bits. Byte 0xAB becomes "AB".
			buf.append(hexDigits[(string[i] >>> 4) & 0xf]);
			buf.append(hexDigits[string[i] & 0xf]);
		}

		return buf.toString();
	}

	public final String toString() {
		return hexEncoding();
	}
	
}
