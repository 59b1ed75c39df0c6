/*
 * Checks that a Proxy built on one discovered address sends pulls and orders to that component
 * with the display as their source. It also checks that subscriptions made through the proxy
 * deliver only that component's events, and only until they are cancelled.
 */
package fr.inria.diagen.core.service.proxy;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import fr.inria.diagen.commlayer.local.LocalPlatform;
import fr.inria.diagen.core.service.filter.service.ServiceFilter;
import fr.inria.diagen.core.service.local.Component;

public class ProxyTest {

	@Test
	public void reachesOneRemoteComponent() {
		LocalPlatform platform = new LocalPlatform();
		Component sensor = new Component("sensor", platform);
		Component other = new Component("other", platform);
		Component display = new Component("display", platform);
		sensor.initialize();
		other.initialize();
		display.initialize();
		// The empty braces make an anonymous subclass of Proxy, the same way Example's SensorProxy
		// extends it.
		Proxy proxy = new Proxy(display,
				display.discoverComponents(null, null, new ServiceFilter("sensor")).get(0)) {
		};

		assertEquals("temperature2", proxy.callGetValue("temperature", 1, 2));
		proxy.callOrder("calibrate", 0.5);
		assertEquals(Arrays.asList("get temperature[1, 2] from display", "order calibrate[0.5] from display"),
				sensor.received);

		proxy.subscribeValue("temperature");
		sensor.publish("temperature", 21.5);
		// This is dropped because the proxy's subscription selects only the sensor's address.
		other.publish("temperature", 99);
		proxy.unsubscribeValue("temperature");
		sensor.publish("temperature", 22.0);
		assertEquals(Arrays.asList("temperature 21.5 from sensor"), display.received);
	}
}
