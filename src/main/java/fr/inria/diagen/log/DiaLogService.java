package fr.inria.diagen.log;

/**
 * Backend behind DiaLog. logLevel is one of the DiaLog constants, 0 to 4.
 */
public interface DiaLogService {
	/**
	 * Actual log method that is actually invoked by the logger.
	 * @param logLevel
	 * @param msg
	 * @param ex
	 */
	void log(int logLevel, String msg, Throwable ex);

	/**
	 * Actual log method that is actually invoked by the logger.
	 * @param logLevel
	 * @param msg
	 */
	void log(int logLevel, String msg);

}
