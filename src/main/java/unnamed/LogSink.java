package unnamed;

/**
 * Where Diagnostics writes its messages.
 */
public interface LogSink {
    void log(String message);
}
