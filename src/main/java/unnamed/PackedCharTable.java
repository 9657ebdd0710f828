/*
 * Wraps packed scanner data, reading an optional header and a run of three-char records into flag
 * bits and an extra char section; it also builds attribute tables as sequences of pairs.
 */
package unnamed;

import java.util.Enumeration;

/**
 * array management for string scanner data
 */
public class PackedCharTable {

    char[] data;
    char[] extra;
    int flags;

    int state;

    // start state if multiple entry points.
    public PackedCharTable(int state, char[] data) {
        this(data, data.length);
        // Assigned after delegation because the private constructor resets state to -1.
        this.state = state;
    }

    private PackedCharTable(char[] data, int length) {
        this.state = -1;
        init(data, length);
    }

    // reads the header and flags from the packed data
    private void init(char[] data, int size) {
        this.data = data;
        flags = 0;
        extra = null;
        if (data != null && size != 0) {
            // A header starts with '|' and its third char is the index of an 'E' marker; for
            // example, data[2] of 10 means data[10] must be 'E'.
            if (size >= 3 && data[0] == '|') {
                short e = (short) data[2];
                if (data[e] == 'E' && size >= 6) {
                    switch (data[3]) {
                        case '^': {
                            flags |= 2;
                            break;
                        }
                        case 'A': {
                            char len = data[4];
                            extra = new char[len];
                            System.arraycopy(data, 6, extra, 0, len);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
            // Records are three chars wide; 'A' and '[' records also skip data[i+1] and twice
            // data[i+1] chars, and the first '#' sets bit 1 and ends the scan.
            for (int i = 0; i < size; i += 3) {
                switch (data[i]) {
                    case 'A': {
                        i += data[i + 1];
                        break;
                    }
                    case '[': {
                        i += data[i + 1] << 1;
                        break;
                    }
                    case '#': {
                        flags |= 1;
                        return;
                    }
                }
            }
        }
    }
    
    public PackedCharTable() {}
    
    /**
     * Each name becomes one inner pair of a UTF-8 string and an octet string, in the order the
     * names enumeration yields them.
     */
    public static AttributeTable buildAttributeTable(Attributes source) {
    	Asn1Sequence table = new Asn1Sequence();
		for(Enumeration keys = source.names(); keys.hasMoreElements();) {
			String key = (String)keys.nextElement();
			byte[] value = source.getBytes(key);
			Asn1Sequence nextEntry = new Asn1Sequence();
			nextEntry.add(Asn1.utf8String(key));
			nextEntry.add(Asn1.octetString(value));
			table.add(nextEntry);
		}
		return table;
	}
   
}
