package unnamed;

/**
 * An exception carrying an error code and a cause.
 */
public class CodedException extends Exception {

	/**
	 * The code is 0 until the constructor sets it.
	 */
	private int code = 0;
	/**
	 * The cause is kept here and returned by getCause, since super(errmsg) takes no cause.
	 */
	private Throwable cause;

	public CodedException(int errno, String errmsg, Throwable cause) {
		super(errmsg);
		this.code = errno;
		this.cause = cause;
	}

	public int getCode(){
		return code;
	}

	public Throwable getCause(){
		return cause;
	}

}
