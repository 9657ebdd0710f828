package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Named values, kept as bytes; strings are stored as UTF-8. A null value removes the name.
 */
public final class Attributes {

    private Hashtable values = new Hashtable();

    public String get(String name) {
        byte[] b = getBytes(name);
        return (b == null) ? null : new String(b, Utf8Encoding.UTF8);
    }

    public byte[] getBytes(String name) {
        return (byte[]) values.get(name);
    }

    public void put(String name, String value) {
        put(name, (value == null) ? null : value.getBytes(Utf8Encoding.UTF8));
    }

    public void put(String name, byte[] value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public Enumeration names() {
        return values.keys();
    }
}
