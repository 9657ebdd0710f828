package unnamed;

import java.io.OutputStream;

/**
 * A writer under which BerSequence uses the indefinite-length form.
 */
public class BerEncoder extends BerStreamWriter
{
    public BerEncoder(OutputStream os)
    {
        super(os);
    }
}
