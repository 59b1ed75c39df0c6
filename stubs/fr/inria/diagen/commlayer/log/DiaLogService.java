// Stand-in for the execution platform's log service, which this project does not ship. DiaLog
// loads it by this name when no service was given.
package fr.inria.diagen.commlayer.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Writes DiaLog's messages to log4j, at the level of their DiaLog constant.
 */
public class DiaLogService implements fr.inria.diagen.log.DiaLogService {

	// indexed by the DiaLog constants, CRITICAL to DEBUG
	private static final Level[] LEVELS = { Level.FATAL, Level.ERROR,
			Level.WARN, Level.INFO, Level.DEBUG };

	private final Logger logger = Logger.getLogger("DiaLog");

	@Override
	public void log(int logLevel, String msg, Throwable ex) {
		logger.log(LEVELS[logLevel], msg, ex);
	}

	@Override
	public void log(int logLevel, String msg) {
		logger.log(LEVELS[logLevel], msg);
	}
}
