package unnamed;

import android.util.Log;

/**
 * Writes each message to the Android log under a tag.
 */
public final class TagLogger implements LogSink {

    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.i(tag, message);
    }
}
