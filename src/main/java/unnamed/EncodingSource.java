package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class EncodingSource
{
    private InputStream source;

    /**
     * A nested DefiniteLengthInputStream caps lengths at its remaining bytes, so inner objects
     * cannot claim more than their parent holds.
     */
    public EncodingSource(
        InputStream in)
    {
        this(in, (in instanceof DefiniteLengthInputStream) ? ((DefiniteLengthInputStream)in).getRemaining() : Integer.MAX_VALUE);
    }

    /**
     * @param in input stream containing BER/DER encoding.
     * @param limit maximum size of a definite length object.
     */
    public EncodingSource(
        InputStream in,
        int limit)
    {
        this.source = in;
        this.limit = limit;
    }

    private int limit;

    /**
     * Read a DER object from the base stream.
     *
     * @return an Asn1Encodable object, null if EOF reached.
     * @throws IOException
     */
    public final Asn1Encodable readObject()
        throws IOException
    {
        // Only end of stream before a tag byte counts as end of input; readObject then returns
        // null.
        int tag = source.read();
        if (tag == -1)
        {
            return null;
        }

        // turn off looking for "00" while we resolve the tag
        if (source instanceof SentinelInputStream)
        {
            ((SentinelInputStream)source).setEocCheck(false);
        }

        //
        // calculate tag number
        //
        int tagNo = Asn1Reader.readTagNumber(source, tag);

        // constructed bit
        boolean isConstructed = (tag & 0x20) != 0;

        //
        // calculate length
        //
        int length = Asn1Reader.readLength(source, limit);

        // Indefinite lengths are only valid for constructed encodings; content runs until an
        // end-of-contents marker.
        if (length < 0) // indefinite length method
        {
            if (!isConstructed)
            {
                throw new IOException("indefinite length primitive encoding encountered");
            }

            // Stops at the end-of-contents marker, so each nested parser sees only its own
            // content.
            SentinelInputStream sentinelInputStream = new SentinelInputStream(source);

            // application class
            if ((tag & 0x40) != 0)
            {
                // The application bit 0x40 is tested before the context bit 0x80, so a tag with
                // both bits set takes this branch.
                EncodingSource encodingSource = new EncodingSource(sentinelInputStream, limit);
        
                return new ApplicationParser(tagNo, encodingSource);
            }

            // context-specific class
            if ((tag & 0x80) != 0)
            {
                return new TaggedObjectParser(tag, tagNo, sentinelInputStream);
            }

            EncodingSource encodingSource = new EncodingSource(sentinelInputStream, limit);
            
            switch (tagNo)
            {
            case 4: // OCTET STRING
                return new OctetStringParser(encodingSource);
            case 16: // SEQUENCE
                return new IndefiniteSequenceParser(encodingSource);
            case 17: // SET
                return new IndefiniteSetParser(encodingSource);
            case 8: // EXTERNAL
                return new ExternalParser(encodingSource);
            default:
                throw new IOException("unknown BER object encountered: 0x" + Integer.toHexString(tagNo));
            }
        }
        else
        {
            // Restricts reading to exactly length bytes; every branch below either wraps it lazily
            // or reads it fully.
            DefiniteLengthInputStream defIn = new DefiniteLengthInputStream(source, length);

            if ((tag & 0x40) != 0)
            {
                return new TaggedObject(isConstructed, tagNo, defIn.toByteArray());
            }

            if ((tag & 0x80) != 0)
            {
                return new TaggedObjectParser(tag, tagNo, defIn);
            }

            if (isConstructed)
            {
                switch (tagNo)
                {
                case 4: // OCTET STRING
                    return new OctetStringParser(new EncodingSource(defIn));
                case 16: // SEQUENCE
                    return new DefiniteSequenceParser(new EncodingSource(defIn));
                case 17: // SET
                    return new DefiniteSetParser(new EncodingSource(defIn));
                case 8: // EXTERNAL
                    return new ExternalParser(new EncodingSource(defIn));
                default:
                    // Unrecognised constructed universal types are kept as raw content bytes
                    // rather than rejected.
                    return new TaggedBytes(true, tagNo, defIn.toByteArray());
                }
            }

            // Some primitive encodings can be handled by parsers too...
            switch (tagNo)
            {
            case 4: // OCTET STRING
                return new OctetValue(defIn);
            default:
                return Asn1Reader.createPrimitive(tagNo, defIn.toByteArray());
            }
        }
    }

    /**
     * Converting each element to its primitive form consumes its bytes before the next tag is
     * read; a lazy parser left unread would misalign the stream.
     */
    final Asn1Collection readAll()
        throws IOException
    {
        Asn1Collection v = new Asn1Collection();
        Asn1Encodable obj;
        while ((obj = readObject()) != null)
        {
            v.add(obj.toAsn1Primitive());
        }
        return v;
    }

    /**
     * The encodings of the remaining elements, one after the other.
     */
    final byte[] getEncodedBytes()
        throws IOException
    {
        return BerStreamWriter.encodeAll(readAll().elements());
    }

    /**
     * Leaves source unset and limit at zero; readObject needs a source before use.
     */
    public EncodingSource()
    {
    }
}
