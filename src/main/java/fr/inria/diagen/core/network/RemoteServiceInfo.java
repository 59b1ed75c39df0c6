package fr.inria.diagen.core.network;

/**
 * The address of one component.
 */
public class RemoteServiceInfo {

	/**
	 * No equals is defined, so compare addresses by getUri(), not by instance.
	 */
	private final String uri;

	/**
	 * Create the address.
	 * 
	 * @param uri
	 *            component address
	 */
	public RemoteServiceInfo(String uri) {
		this.uri = uri;
	}

	/**
	 * Get the component address.
	 * 
	 * @return uri
	 */
	public String getUri() {
		return uri;
	}
}
