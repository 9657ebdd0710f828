/*
 * An ASN.1 encodable that also exposes its content as a stream.
 */
package unnamed;

import java.io.InputStream;

public interface StreamEncodable
    extends Asn1Encodable
{
    InputStream getStream();
}
