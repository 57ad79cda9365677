/*
 * Unchecked exception that Capture throws in place of the checked reflection errors raised while
 * writing fields. It keeps the original cause, so callers of capture need no throws clause.
 */
package cymevex.lucia.common.reflect;

public class IllegalFieldAccessException extends RuntimeException {
	private static final long serialVersionUID = -5266498272033712539L;
	
	public IllegalFieldAccessException() { }

	public IllegalFieldAccessException(
			String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public IllegalFieldAccessException(String message, Throwable cause) {
		super(message, cause);
	}

	public IllegalFieldAccessException(String message) {
		super(message);
	}

	public IllegalFieldAccessException(Throwable cause) {
		super(cause);
	}
}
