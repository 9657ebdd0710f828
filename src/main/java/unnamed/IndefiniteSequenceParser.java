package unnamed;

/**
 * Reads until the end-of-contents marker, which ends the parser's stream.
 */
public final class IndefiniteSequenceParser
    extends DefiniteSequenceParser
{
    IndefiniteSequenceParser(EncodingSource parser)
    {
        super(parser);
    }
}
