package unnamed;

/**
 * Writes each message to System.out.
 */
public final class DefaultLogger implements LogSink {
    public void log(String message) {
        System.out.println(message);
    }
}
