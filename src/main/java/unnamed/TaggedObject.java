/*
 * Keeps an application-class element's constructed flag, tag number and raw contents, and writes
 * them back as one identifier octet followed by the contents.
 */
package unnamed;

import java.io.IOException;

/**
 * An application-class object, kept as its contents octets.
 */
public final class TaggedObject extends Asn1Value
{
    private boolean constructed;
    private int tagNo;
    private byte[] contents;

    public TaggedObject(boolean constructed, int tagNo, byte[] contents)
    {
        this.constructed = constructed;
        this.tagNo = tagNo;
        this.contents = contents;
    }

    void encode(BerStreamWriter out)
        throws IOException
    {
        // 0x40 marks application class and 0x20 marks constructed, with tagNo ORed into the low
        // bits; for example, constructed tag 5 gives 0x65.
        out.writeEncoded(0x40 | (constructed ? 0x20 : 0) | tagNo, contents);
    }
}
