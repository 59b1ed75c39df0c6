// Stand-in for the execution platform (the communication layer components register with and talk
// through), which this project does not ship. It joins the components of one process.
package fr.inria.diagen.commlayer.local;

import fr.inria.diagen.core.ServiceConfiguration;
import fr.inria.diagen.core.exception.InvocationException;
import fr.inria.diagen.core.interceptor.DelegateIn;
import fr.inria.diagen.core.interceptor.DelegateOut;
import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.filter.SubscriptionFilter;
import fr.inria.diagen.core.service.filter.service.ServiceFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An in-process platform: each processor it hands out is a component whose address is its
 * classname.
 */
public class LocalPlatform implements ServiceConfiguration {

	private final Map<String, Processor> registered = new LinkedHashMap<String, Processor>();

	@Override
	public DelegateOut getProcessor(String classname,
			ServiceConfiguration serviceConfiguration) {
		return new Processor(new RemoteServiceInfo(classname));
	}

	private Processor registeredAt(RemoteServiceInfo target) {
		Processor processor = registered.get(target.getUri());
		if (processor == null) {
			throw new RuntimeException("No component at " + target.getUri());
		}
		return processor;
	}

	private class Processor implements DelegateOut {

		private final RemoteServiceInfo address;

		private DelegateIn delegateIn;

		// event name to the filters subscribed with it
		private final Map<String, Set<SubscriptionFilter>> subscriptions = new HashMap<String, Set<SubscriptionFilter>>();

		Processor(RemoteServiceInfo address) {
			this.address = address;
		}

		@Override
		public void setDelegateIn(DelegateIn delegateIn) {
			this.delegateIn = delegateIn;
		}

		@Override
		public void register(Map<String, Object> properties)
				throws InvocationException {
			if (registered.containsKey(address.getUri())) {
				throw new InvocationException("Already registered: " + address.getUri());
			}
			registered.put(address.getUri(), this);
		}

		@Override
		public void unregister(Map<String, Object> properties)
				throws InvocationException {
			if (!registered.remove(address.getUri(), this)) {
				throw new InvocationException("Not registered: " + address.getUri());
			}
			subscriptions.clear();
		}

		@Override
		public List<RemoteServiceInfo> discoverComponents(
				Map<String, Object> properties, ServiceFilter filter) {
			List<RemoteServiceInfo> found = new ArrayList<RemoteServiceInfo>();
			for (Processor processor : registered.values()) {
				if (filter.matches(processor.address)) {
					found.add(processor.address);
				}
			}
			return found;
		}

		@Override
		public void publishValue(Map<String, Object> properties,
				String eventName, Object value) {
			for (Processor subscriber : registered.values()) {
				Set<SubscriptionFilter> filters = subscriber.subscriptions.get(eventName);
				if (filters == null) {
					continue;
				}
				for (SubscriptionFilter filter : filters) {
					if (filter.matches(address)) {
						subscriber.delegateIn.valueReceived(properties, address, eventName, value);
						break;
					}
				}
			}
		}

		@Override
		public void subscribeValue(Map<String, Object> properties,
				SubscriptionFilter filter, String eventName) {
			if (!subscriptions.containsKey(eventName)) {
				subscriptions.put(eventName, new HashSet<SubscriptionFilter>());
			}
			subscriptions.get(eventName).add(filter);
		}

		@Override
		public void unsubscribeValue(Map<String, Object> properties,
				SubscriptionFilter filter, String eventName) {
			if (subscriptions.containsKey(eventName)) {
				subscriptions.get(eventName).remove(filter);
			}
		}

		@Override
		public Object callGetValue(Map<String, Object> properties,
				RemoteServiceInfo target, String name, Object... indexes) {
			try {
				return registeredAt(target).delegateIn.getValueCalled(properties, address, name, indexes);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void callAction(Map<String, Object> properties,
				RemoteServiceInfo target, String name, Object... parameters) {
			try {
				registeredAt(target).delegateIn.invokeActionCalled(properties, address, name, parameters);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
