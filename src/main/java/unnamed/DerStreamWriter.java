package unnamed;

import java.io.OutputStream;

/**
 * The writer that Asn1Node.getEncoded uses.
 */
public class DerStreamWriter extends BerStreamWriter
{
    public DerStreamWriter(OutputStream os)
    {
        super(os);
    }
}
