package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A regular expression, to split text on or to find in it.
 */
public final class RegexTokenizer {

    private Pattern pattern;

    private Matcher matcher;

    public RegexTokenizer(String expression) {
        pattern = Pattern.compile(expression);
    }

    /**
     * As String.split: trailing empty parts are dropped.
     */
    public String[] split(String text) {
        return pattern.split(text);
    }

    /**
     * Finds the next match at or after from; start and end then tell where it is.
     */
    public boolean find(String text, int from) {
        matcher = pattern.matcher(text);
        return matcher.find(from);
    }

    public int start(int group) {
        return matcher.start(group);
    }

    public int end(int group) {
        return matcher.end(group);
    }
}
