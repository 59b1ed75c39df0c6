/*
 * Checks that each DiaLog call hands the installed log service a level constant and a formatted
 * text, and that DiaLog's file appender filters by its threshold. Before installs a RecordingLog
 * and After resets the service with init(null), so each test sees only its own messages.
 */
package fr.inria.diagen.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiaLogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private List<String> logged;

	@Before
	public void recordLog() {
		RecordingLog log = new RecordingLog();
		logged = log.logged;
		DiaLog.init(log);
	}

	@After
	public void resetLog() {
		DiaLog.init(null);
	}

	@Test
	public void givesLevelAndFormattedTextToTheService() {
		// Expected formats: error gives "[E] text" at ERROR, and warning gives "[W] text" at
		// WARNING. Trace nests its five parts in square brackets and info nests them in angle
		// brackets, and both of these log at INFO.
		DiaLog.error("broken");
		DiaLog.warning("odd", new Exception("cause"));
		DiaLog.trace("a", "d", "l", "s", "t");
		DiaLog.info("a", "d", "l", "s", "t");

		assertEquals(4, logged.size());
		assertEquals(DiaLog.ERROR + " [E] broken", logged.get(0));
		// The trailing " cause" is added by RecordingLog, which appends the throwable's message.
		// DiaLog passes the exception on separately.
		assertEquals(DiaLog.WARNING + " [W] odd cause", logged.get(1));
		assertEquals(DiaLog.INFO + " [a[d[l][s][t]]]", logged.get(2));
		assertEquals(DiaLog.INFO + " <a<d<l><s><t>>>", logged.get(3));
	}

	@Test
	public void replacesAnEmptyTimestampWithTheCurrentTime() {
		DiaLog.trace("a", "d", "l", "s", "");
		DiaLog.info("a", "d", "l", "s", "");

		// Matches a timestamp of the form 2-digit fields around a 4-digit year, then hours,
		// minutes, seconds and three-digit milliseconds.
		String time = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}";
		assertTrue(logged.get(0), logged.get(0).matches(DiaLog.INFO + " \\[a\\[d\\[l\\]\\[s\\]\\[" + time + "\\]\\]\\]"));
		assertTrue(logged.get(1), logged.get(1).matches(DiaLog.INFO + " <a<d<l><s><" + time + ">>>"));
	}

	@Test
	public void fileAppenderWritesFromItsThreshold() throws Exception {
		File file = new File(folder.getRoot(), "dia.log");
		FileAppender appender = DiaLog.getFileAppender("test", file.getPath(), Level.WARN, false);
		Logger logger = Logger.getLogger("DiaLogTest");
		logger.addAppender(appender);
		try {
			logger.warn("kept message");
			logger.info("dropped message");
		} finally {
			// The logger is shared by name across log4j, so the appender is removed here to keep
			// later tests from writing to this file. Closing it flushes the text before the file
			// is read.
			logger.removeAppender(appender);
			appender.close();
		}

		String text = new String(Files.readAllBytes(file.toPath()));
		// The layout is expected to pad the level to five characters and then give the logger name
		// in brackets. The INFO message falls below the WARN threshold, so it is dropped.
		assertTrue(text, text.contains("WARN  [DiaLogTest] kept message"));
		assertFalse(text, text.contains("dropped message"));
	}
}
