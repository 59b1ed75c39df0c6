/*
 * A test Service that records, in lifecycle, each hook it runs together with how many registered
 * components found(uri) sees at that moment, and records in received every value, pull and order
 * that reaches it. Tests read both lists to check the order of Service's hooks and what the
 * platform delivered to it.
 */
package fr.inria.diagen.core.service.local;

import fr.inria.diagen.core.ServiceConfiguration;
import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.filter.service.ServiceFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Test component: records its hooks (with how many components at its own address it finds
 * then) and the calls it receives.
 */
public class Component extends Service {

	public final List<String> lifecycle = new ArrayList<String>();

	public final List<String> received = new ArrayList<String>();

	private final String uri;

	public Component(String uri, ServiceConfiguration configuration) {
		super(uri, configuration);
		// The same string goes to super, and the tests expect components to be discovered under
		// it, so the hooks look themselves up by it.
		this.uri = uri;
	}

	public int found(String address) {
		// Before initialize, ServiceTest expects this discovery to throw rather than return 0.
		return discoverComponents(null, null, new ServiceFilter(address)).size();
	}

	public void publish(String attributeName, Object value) {
		updateAttribute(attributeName, value);
	}

	@Override
	protected void postInitialize() {
		// A count of 1 here shows that registration with the platform is already done when
		// postInitialize runs.
		lifecycle.add("post " + found(uri));
	}

	@Override
	protected void internalPostInitialize() {
		lifecycle.add("internal " + found(uri));
	}

	@Override
	protected void preUninitialize() {
		// A count of 1 here shows that the component is still registered when preUninitialize
		// runs.
		lifecycle.add("pre " + found(uri));
	}

	@Override
	public void valueReceived(Map<String, Object> properties,
			RemoteServiceInfo source, String eventName, Object value,
			Object... indexes) {
		received.add(eventName + " " + value + " from " + source.getUri());
	}

	@Override
	public Object getValueCalled(Map<String, Object> properties,
			RemoteServiceInfo source, String orderName, Object... args) {
		received.add("get " + orderName + Arrays.toString(args) + " from " + source.getUri());
		// Gives the name followed by the number of indexes, so "temperature" pulled with 1, 2
		// gives "temperature2", which ProxyTest checks.
		return orderName + args.length;
	}

	@Override
	public Object invokeActionCalled(Map<String, Object> properties,
			RemoteServiceInfo source, String orderName, Object... args) {
		received.add("order " + orderName + Arrays.toString(args) + " from " + source.getUri());
		return null;
	}
}
