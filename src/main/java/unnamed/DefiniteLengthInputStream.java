/*
 * Limits reading from an underlying stream to one element's declared content length. It returns -1
 * once that many bytes are consumed, and throws EOFException if the source ends early. When the
 * count reaches zero, it tells an enclosing SentinelInputStream to check for end-of-contents
 * octets again.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The contents of a definite-length element: ends after its length. At its end, an enclosing
 * indefinite-length stream looks for its end-of-contents octets again.
 */
final class DefiniteLengthInputStream extends InputStream
{
    private InputStream in;
    private int remaining;

    DefiniteLengthInputStream(InputStream in, int length)
    {
        this.in = in;
        this.remaining = length;
        // A zero-length element is already at its end, so the enclosing stream is told at once.
        if (length == 0)
        {
            atEnd();
        }
    }

    int getRemaining()
    {
        return remaining;
    }

    public int read()
        throws IOException
    {
        if (remaining == 0)
        {
            return -1;
        }
        int b = in.read();
        if (b < 0)
        {
            throw new EOFException("DEF length " + remaining + " object truncated");
        }
        // The enclosing stream is told after the last byte is taken, not on the next read.
        if (--remaining == 0)
        {
            atEnd();
        }
        return b;
    }

    byte[] toByteArray()
        throws IOException
    {
        // This takes all remaining bytes, so later reads return -1.
        byte[] bytes = new byte[remaining];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte)read();
        }
        return bytes;
    }

    private void atEnd()
    {
        if (in instanceof SentinelInputStream)
        {
            ((SentinelInputStream)in).setEocCheck(true);
        }
    }
}
