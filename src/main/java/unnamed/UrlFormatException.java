package unnamed;

/**
 * A URL that does not parse, or has no host.
 */
public final class UrlFormatException extends Exception {
    public UrlFormatException(String message) {
        super(message);
    }
}
