/*
 * Turns characters into bytes for a named charset. A lookup class is loaded once, by reflection,
 * when the class initializes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public abstract class CharsetCodec
{
    private static EncodingLookup provider = null;

    static
    {
        /*
         * configure the supported encodings
         */
        try
        {
            Class clazz = Class.forName("unnamed.EncodingRegistry");
            if (clazz != null)
            {
                // Any failure, whether the class is missing or cannot be instantiated, is
                // swallowed and leaves provider null. After that, every getInstance call throws.
                provider = (EncodingLookup)clazz.newInstance();
            }
        }
        catch (Exception e)
        {
            // no encoding provider available
        }
    }

    public abstract byte[]  encode(char[] data);

    public static CharsetCodec getInstance(String name)
            throws UnsupportedEncodingException
    {
        // An unknown name, and a lookup that could not be loaded, fail in the same way: with
        // UnsupportedEncodingException.
        CharsetCodec result = (provider == null)?null:provider.findEncoding(name);

        if (result == null)
        {
            throw new UnsupportedEncodingException(name + " charset is not supported");
        }

        return result;
    }
}
