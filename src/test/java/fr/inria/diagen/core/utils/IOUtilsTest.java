/*
 * Checks IOUtils.streamToString: it must return the whole text, close the stream, keep reading
 * when available() reports nothing, and give empty text for a null stream.
 */
package fr.inria.diagen.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class IOUtilsTest {

	@Test
	public void readsTheTextAndClosesTheStream() throws IOException {
		// The flag is held in a one-element array because the anonymous subclass can only capture
		// an effectively final local, yet it still has to change the value.
		final boolean[] closed = { false };
		ByteArrayInputStream stream = new ByteArrayInputStream("line one\nline two".getBytes()) {
			@Override
			public void close() throws IOException {
				closed[0] = true;
			}
		};

		assertEquals("line one\nline two", IOUtils.streamToString(stream));
		assertTrue(closed[0]);
	}

	@Test
	public void readsToTheEndOfAStreamWhoseDataHasNotArrivedYet() throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream("late data".getBytes()) {
			@Override
			public synchronized int available() {
				// Reporting 0 forever means a reader that stopped once available() reached 0 would
				// return no text, so this test requires reading until end of stream.
				return 0;
			}
		};

		assertEquals("late data", IOUtils.streamToString(stream));
	}

	@Test
	public void givesEmptyTextForNoStream() throws IOException {
		assertEquals("", IOUtils.streamToString(null));
	}
}
