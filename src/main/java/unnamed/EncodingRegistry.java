/*
 * Looks up character encodings by case-insensitive name; only UTF-8 is registered, and unknown
 * names yield null.
 */
package unnamed;

import java.util.Hashtable;

public class EncodingRegistry extends EncodingLookup {

	private Hashtable encodings = new Hashtable();

	public EncodingRegistry() {
		encodings.put("utf-8", new Utf8Encoding());
	}

	@Override
	public final CharsetCodec findEncoding(String name) {
		return (CharsetCodec)encodings.get(name.toLowerCase());
	}
}
