package fr.inria.diagen.core.exception;

/**
 * Thrown when a call to the execution platform fails.
 */
public class InvocationException extends Exception {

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
	public InvocationException(String message) {
		super(message);
	}
}
