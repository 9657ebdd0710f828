/*
 * Adds a cause to IllegalStateException, stored in its own field and returned by getCause.
 */
package unnamed;

/**
 * An IllegalStateException that carries its cause.
 */
public final class WrappedStateException extends IllegalStateException {
	
	private Throwable cause;
    WrappedStateException(String mesg, Throwable cause) {
		super(mesg);		
		this.cause = cause;
	}
	public final Throwable getCause(){
		return cause;
	}
}
