package unnamed;

/**
 * An object that gives its contents as bytes.
 */
public interface ByteEncodable
{
    byte[] getEncoded();

    byte[] getBytes();
}
