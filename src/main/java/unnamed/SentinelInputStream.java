package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The contents of an indefinite-length element: ends at the two zero end-of-contents octets,
 * which are looked for only where an element may start (while the EOC check is on).
 */
final class SentinelInputStream extends InputStream
{
    private InputStream in;
    private boolean eocCheck = true;
    private boolean ended = false;
    private int[] ahead = new int[2];
    private int count = 0;

    SentinelInputStream(InputStream in)
    {
        this.in = in;
    }

    void setEocCheck(boolean on)
    {
        eocCheck = on;
    }

    public int read()
        throws IOException
    {
        if (ended)
        {
            return -1;
        }
        if (eocCheck && peek(0) == 0 && peek(1) == 0)
        {
            count = 0;
            ended = true;
            if (in instanceof SentinelInputStream)
            {
                ((SentinelInputStream)in).setEocCheck(true);
            }
            return -1;
        }
        int b = peek(0);
        ahead[0] = ahead[1];
        count--;
        return b;
    }

    private int peek(int i)
        throws IOException
    {
        while (count <= i)
        {
            int b = in.read();
            if (b < 0)
            {
                throw new EOFException("EOF before end-of-contents octets");
            }
            ahead[count++] = b;
        }
        return ahead[i];
    }
}
