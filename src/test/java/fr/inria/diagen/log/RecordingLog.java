package fr.inria.diagen.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Test log service: keeps each message as "level text" (and the throwable's message).
 */
public class RecordingLog implements DiaLogService {

	public final List<String> logged = new ArrayList<String>();

	public void log(int logLevel, String msg, Throwable ex) {
		// The throwable's message follows after a space; a null throwable throws
		// NullPointerException.
		logged.add(logLevel + " " + msg + " " + ex.getMessage());
	}

	public void log(int logLevel, String msg) {
		logged.add(logLevel + " " + msg);
	}
}
