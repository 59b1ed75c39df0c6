/*
 * Checks Service against LocalPlatform: its lifecycle hooks and their order, how a failed
 * initialize is handled, discovery, publish and subscribe, and the logging of a subscriber that
 * throws. The platform is an instance field, and JUnit 4 builds a new test object for each test
 * method, so every test starts with no registered components.
 */
package fr.inria.diagen.core.service.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import fr.inria.diagen.commlayer.local.LocalPlatform;
import fr.inria.diagen.core.exception.InvocationException;
import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.filter.service.ServiceFilter;
import fr.inria.diagen.log.DiaLog;
import fr.inria.diagen.log.RecordingLog;

public class ServiceTest {

	private final LocalPlatform platform = new LocalPlatform();

	private Component start(String uri) {
		Component component = new Component(uri, platform);
		component.initialize();
		return component;
	}

	/**
	 * fail throws an AssertionError, which is not a RuntimeException, so a call that returns
	 * normally fails the test instead of being caught here. A call that throws must give exactly
	 * this message.
	 */
	private static void assertFails(String message, Runnable call) {
		try {
			call.run();
			fail("expected: " + message);
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void initializeRegistersAndUninitializeUnregisters() {
		final Component sensor = start("sensor");
		Component display = start("display");

		// Both hooks run after registration, with postInitialize before internalPostInitialize.
		assertEquals(Arrays.asList("post 1", "internal 1"), sensor.lifecycle);
		assertEquals(1, display.found("sensor"));
		assertFails("Component already initialized!", sensor::initialize);

		sensor.uninitialize();
		assertEquals("pre 1", sensor.lifecycle.get(2));
		// Uninitializing removes the component from discovery for the other components.
		assertEquals(0, display.found("sensor"));
		assertFails("Component not initialized!", sensor::uninitialize);
	}

	@Test
	public void failedInitializeLeavesTheComponentUninitialized() {
		// This configuration hands back a null processor. The test expects initialize to fail with
		// this NullPointerException message and to run no hooks.
		Component orphan = new Component("orphan", (classname, configuration) -> null);
		try {
			orphan.initialize();
			fail();
		} catch (NullPointerException e) {
			assertEquals("ServiceConfiguration returned a null processor", e.getMessage());
		}
		assertTrue(orphan.lifecycle.isEmpty());

		start("sensor");
		// A second component at an address that is already registered. LocalPlatform's register
		// throws InvocationException, and Service is expected to wrap it as the cause of "Register
		// failed", run no hooks and stay uninitialized.
		Component twin = new Component("sensor", platform);
		try {
			twin.initialize();
			fail();
		} catch (RuntimeException e) {
			assertEquals("Register failed", e.getMessage());
			assertTrue(e.getCause() instanceof InvocationException);
		}
		assertTrue(twin.lifecycle.isEmpty());
		assertFails("Component not initialized!", twin::uninitialize);
	}

	@Test
	public void discoveryNeedsInitializeAndGivesAModifiableList() {
		final Component display = new Component("display", platform);
		assertFails("Component must be initialized before querying for other components",
				() -> display.found("display"));
		display.initialize();

		List<RemoteServiceInfo> found = display.discoverComponents(null, null, new ServiceFilter("display"));
		assertEquals("display", found.get(0).getUri());
		// LocalPlatform builds a new list on each discovery, so clearing the returned list leaves
		// the platform's registry untouched.
		found.clear();
		assertEquals(1, display.found("display"));
		assertEquals(0, display.found("nobody"));
	}

	@Test
	public void subscribersReceivePublishedValuesUntilTheyUnsubscribe() {
		Component sensor = start("sensor");
		Component other = start("other");
		Component display = start("display");
		// Two ways of subscribing that both select only "sensor": by an address string and by a
		// ServiceFilter.
		display.subscribeValue("temperature", "sensor");
		display.subscribeValue("humidity", new ServiceFilter("sensor"));

		sensor.updateAttribute("temperature", 21.5);
		sensor.updateAttribute("humidity", 40);
		// This is not delivered because neither of display's filters matches "other".
		other.updateAttribute("temperature", 99);
		display.unsubscribeValue("temperature", "sensor");
		display.unsubscribeValue("humidity", new ServiceFilter("sensor"));
		sensor.updateAttribute("temperature", 22.0);
		sensor.updateAttribute("humidity", 41);
		// This component was never initialized. The test expects its publish neither to throw nor
		// to reach display.
		new Component("idle", platform).updateAttribute("temperature", 0);

		assertEquals(Arrays.asList("temperature 21.5 from sensor", "humidity 40 from sensor"), display.received);
	}

	@Test
	public void aFailingSubscriberIsLoggedAsAWarning() {
		Component sensor = start("sensor");
		Component failing = new Component("failing", platform) {
			@Override
			public void valueReceived(Map<String, Object> properties, RemoteServiceInfo source,
					String eventName, Object value, Object... indexes) {
				throw new IllegalStateException("display broken");
			}
		};
		failing.initialize();
		failing.subscribeValue("temperature", "sensor");
		RecordingLog log = new RecordingLog();
		// The finally block restores the default log service even if updateAttribute throws, so
		// the recording log cannot leak into other tests.
		DiaLog.init(log);
		try {
			sensor.updateAttribute("temperature", 21.5);
		} finally {
			DiaLog.init(null);
		}

		// The exception from valueReceived must not escape updateAttribute. It is expected to be
		// logged once at WARNING, with the exception's message appended to the text.
		assertEquals(Arrays.asList(DiaLog.WARNING + " [W] [Core] Atrribute publishing failed display broken"),
				log.logged);
	}
}
