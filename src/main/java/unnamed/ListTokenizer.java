package unnamed;

import java.util.StringTokenizer;

/**
 * Splits a string on any of the delimiter characters, skipping empty tokens.
 */
public final class ListTokenizer {

    private StringTokenizer tokens;

    public ListTokenizer(String s, String delimiters) {
        tokens = new StringTokenizer(s, delimiters);
    }

    /**
     * @return the next token, or null at the end.
     */
    public String next() {
        return tokens.hasMoreTokens() ? tokens.nextToken() : null;
    }
}
