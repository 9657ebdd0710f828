/*
 * Extracts the host with java.net.URI in the constructor, so an instance always holds a non-null
 * host; syntax errors and host-less URLs both become UrlFormatException.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Parses a URL and gives its host.
 */
public final class UrlParser {

    private String host;

    public UrlParser(String url) throws UrlFormatException {
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException e) {
            throw new UrlFormatException(e.getMessage());
        }
        if (host == null) {
            throw new UrlFormatException("No host in " + url);
        }
    }

    public String getHost() {
        return host;
    }
}
