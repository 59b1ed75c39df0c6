package fr.inria.diagen.core.service.filter.service;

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
		this.uri = uri;
	}
}
