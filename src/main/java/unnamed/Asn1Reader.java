package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the identifier and length octets of an element, and builds primitives from contents.
 */
final class Asn1Reader
{
    /**
     * The tag number: the low five bits of the identifier octet, or, when they are all set, the
     * base-128 number in the octets that follow.
     */
    static int readTagNumber(InputStream in, int tag)
        throws IOException
    {
        int tagNo = tag & 0x1f;
        if (tagNo == 0x1f)
        {
            tagNo = 0;
            int b;
            do
            {
                b = in.read();
                if (b < 0)
                {
                    throw new EOFException("EOF found inside tag value.");
                }
                tagNo = (tagNo << 7) | (b & 0x7f);
            }
            while ((b & 0x80) != 0);
        }
        return tagNo;
    }

    /**
     * The length of the contents, or -1 for the indefinite form.
     */
    static int readLength(InputStream in, int limit)
        throws IOException
    {
        int length = in.read();
        if (length < 0)
        {
            throw new EOFException("EOF found when length expected");
        }
        if (length == 0x80)
        {
            return -1;
        }
        if (length > 127)
        {
            int size = length & 0x7f;
            if (size > 4)
            {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++)
            {
                int next = in.read();
                if (next < 0)
                {
                    throw new EOFException("EOF found reading length");
                }
                length = (length << 8) + next;
            }
        }
        if (length < 0 || length > limit)
        {
            throw new IOException("corrupted stream - length " + length + " exceeds limit " + limit);
        }
        return length;
    }

    static Asn1Primitive createPrimitive(int tagNo, byte[] bytes)
    {
        return new TaggedBytes(false, tagNo, bytes);
    }
}
