package fr.inria.diagen.core.exception;

/**
 * Thrown when a built-in operation of the execution platform fails.
 */
public class BuiltinException extends Exception {

	/**
	 * Explicit, so the serialized form does not rely on a computed class id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create the exception.
	 * 
	 * @param message
	 *            message
	 */
	public BuiltinException(String message) {
		super(message);
	}
}
