package fr.inria.diagen.core.service.filter;

import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.filter.service.ServiceFilter;

/**
 * Selects the event providers of a subscription.
 */
public class SubscriptionFilter {

	private final ServiceFilter serviceFilter;

	/**
	 * Select the components that a service filter selects.
	 * 
	 * @param serviceFilter
	 *            service filter
	 */
	public SubscriptionFilter(ServiceFilter serviceFilter) {
		this.serviceFilter = serviceFilter;
	}

	/**
	 * Select one component.
	 * 
	 * @param remoteServiceInfo
	 *            component address
	 */
	public SubscriptionFilter(RemoteServiceInfo remoteServiceInfo) {
		// This builds the same ServiceFilter as one made from the uri string, so the two forms are
		// equal and either can cancel the other's subscription.
		this(new ServiceFilter(remoteServiceInfo.getUri()));
	}

	/**
	 * Tell if the filter selects an event provider.
	 * 
	 * @param source
	 *            provider address
	 * @return true when the provider is selected
	 */
	public boolean matches(RemoteServiceInfo source) {
		return serviceFilter.matches(source);
	}

	@Override
	public boolean equals(Object other) {
		// Equality and hash come from the wrapped filter, so an unsubscribe made with an equal
		// filter finds the subscription in a hash set. A null service filter throws
		// NullPointerException here and in matches.
		return other instanceof SubscriptionFilter
				&& serviceFilter.equals(((SubscriptionFilter) other).serviceFilter);
	}

	@Override
	public int hashCode() {
		return serviceFilter.hashCode();
	}
}
