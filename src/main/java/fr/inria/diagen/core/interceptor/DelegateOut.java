package fr.inria.diagen.core.interceptor;

import fr.inria.diagen.core.exception.BuiltinException;
import fr.inria.diagen.core.exception.InvocationException;
import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.filter.SubscriptionFilter;
import fr.inria.diagen.core.service.filter.service.ServiceFilter;

import java.util.List;
import java.util.Map;

/**
 * The processor through which a service reaches the execution platform.
 */
public interface DelegateOut {

	/**
	 * Set the service that incoming calls go to.
	 * 
	 * @param delegateIn
	 *            the service, or null to take it off
	 */
	void setDelegateIn(DelegateIn delegateIn);

	/**
	 * Register the service to the platform.
	 * 
	 * @param properties
	 *            out properties
	 * @throws InvocationException
	 *             when registering fails
	 * @throws BuiltinException
	 *             when the platform fails
	 */
	void register(Map<String, Object> properties) throws InvocationException,
			BuiltinException;

	/**
	 * Unregister the service from the platform.
	 * 
	 * @param properties
	 *            out properties
	 * @throws InvocationException
	 *             when unregistering fails
	 * @throws BuiltinException
	 *             when the platform fails
	 */
	void unregister(Map<String, Object> properties)
			throws InvocationException, BuiltinException;

	/**
	 * Find the registered components that a filter selects.
	 * 
	 * @param properties
	 *            call properties
	 * @param filter
	 *            filter
	 * @return the components' addresses
	 * @throws InvocationException
	 *             when the discovery fails
	 * @throws BuiltinException
	 *             when the platform fails
	 */
	List<RemoteServiceInfo> discoverComponents(Map<String, Object> properties,
			ServiceFilter filter) throws InvocationException, BuiltinException;

	/**
	 * Publish a value to the subscribers of an event.
	 * 
	 * @param properties
	 *            out properties
	 * @param eventName
	 *            event name
	 * @param value
	 *            value
	 */
	void publishValue(Map<String, Object> properties, String eventName,
			Object value);

	/**
	 * Subscribe to an event of the components that a filter selects.
	 * 
	 * @param properties
	 *            out properties
	 * @param filter
	 *            filter
	 * @param eventName
	 *            event name
	 */
	void subscribeValue(Map<String, Object> properties,
			SubscriptionFilter filter, String eventName);

	/**
	 * Cancel a subscription made with an equal filter.
	 * 
	 * @param properties
	 *            out properties
	 * @param filter
	 *            filter
	 * @param eventName
	 *            event name
	 */
	void unsubscribeValue(Map<String, Object> properties,
			SubscriptionFilter filter, String eventName);

	/**
	 * Pull a value from a component.
	 * 
	 * @param properties
	 *            out properties
	 * @param target
	 *            component
	 * @param name
	 *            value name
	 * @param indexes
	 *            indexes
	 * @return value
	 */
	Object callGetValue(Map<String, Object> properties,
			RemoteServiceInfo target, String name, Object... indexes);

	/**
	 * Send an order to a component.
	 * 
	 * @param properties
	 *            out properties
	 * @param target
	 *            component
	 * @param name
	 *            order name
	 * @param parameters
	 *            parameters
	 */
	void callAction(Map<String, Object> properties, RemoteServiceInfo target,
			String name, Object... parameters);
}
