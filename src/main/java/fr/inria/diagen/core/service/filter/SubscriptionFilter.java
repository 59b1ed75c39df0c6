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
		this(new ServiceFilter(remoteServiceInfo.getUri()));
	}
}
