package unnamed;

import java.io.IOException;

/**
 * Parses the encoding of a source into a primitive.
 */
public final class PrimitiveAdapter implements PrimitiveSupplier {

	private EncodingSource source;

	PrimitiveAdapter(EncodingSource source) {
		this.source = source;
	}
	
	public final Asn1Primitive parse() {
		try {
			return new DerPrimitive(source.getEncodedBytes()); 
		} catch(IOException ex) {
			// Only the message is carried over. The IOException is not attached as the cause.
			throw new IllegalStateException(ex.getMessage());
		}
	}
	
}
