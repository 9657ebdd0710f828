package unnamed;

/**
 * Interface for visiting objects.
 */
public interface ObjectVisitor {
    /**
     * Receives any Object; implementations decide which node types they handle.
     */
    void visit(Object node);
}
