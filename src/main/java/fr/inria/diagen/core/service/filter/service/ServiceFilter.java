package fr.inria.diagen.core.service.filter.service;

import fr.inria.diagen.core.network.RemoteServiceInfo;

/**
 * Selects the component at one address.
 */
public class ServiceFilter {

	private final String uri;

	/**
	 * Create a filter for one component address.
	 * 
	 * @param uri
	 *            component address
	 */
	public ServiceFilter(String uri) {
		// A null uri makes matches, equals and hashCode throw NullPointerException.
		this.uri = uri;
	}

	/**
	 * Tell if the filter selects a component.
	 * 
	 * @param remoteServiceInfo
	 *            component address
	 * @return true when the address is the filter's
	 */
	public boolean matches(RemoteServiceInfo remoteServiceInfo) {
		// An exact, case-sensitive match on the whole address; there are no patterns.
		return uri.equals(remoteServiceInfo.getUri());
	}

	/**
	 * Equals and hashCode both use uri only, so equal filters collapse in hash sets.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof ServiceFilter
				&& uri.equals(((ServiceFilter) other).uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}
}
