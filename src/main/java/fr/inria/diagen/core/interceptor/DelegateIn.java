package fr.inria.diagen.core.interceptor;

import fr.inria.diagen.core.network.RemoteServiceInfo;

import java.util.Map;

/**
 * Incoming calls from the execution platform to a service.
 */
public interface DelegateIn {

	/**
	 * A component subscribed to an event of this one.
	 * 
	 * @param properties
	 *            call properties
	 * @param target
	 *            this component
	 * @param source
	 *            subscriber
	 * @param eventName
	 *            event name
	 */
	void valueSubscribed(Map<String, Object> properties,
			RemoteServiceInfo target, RemoteServiceInfo source, String eventName);

	/**
	 * A component unsubscribed from an event of this one.
	 * 
	 * @param properties
	 *            call properties
	 * @param target
	 *            this component
	 * @param source
	 *            subscriber
	 * @param eventName
	 *            event name
	 */
	void valueUnsubscribed(Map<String, Object> properties,
			RemoteServiceInfo target, RemoteServiceInfo source, String eventName);

	/**
	 * A value of a subscribed event arrived.
	 * 
	 * @param properties
	 *            call properties
	 * @param source
	 *            publisher
	 * @param eventName
	 *            event name
	 * @param value
	 *            value
	 * @param indexes
	 *            indexes
	 */
	void valueReceived(Map<String, Object> properties,
			RemoteServiceInfo source, String eventName, Object value,
			Object... indexes);

	/**
	 * A component asks for all attributes.
	 * 
	 * @param properties
	 *            call properties
	 * @param source
	 *            caller
	 * @return attribute values by name
	 */
	Map<String, Object> getAttributesCalled(Map<String, Object> properties,
			RemoteServiceInfo source);

	/**
	 * A component pulls a value.
	 * 
	 * @param properties
	 *            call properties
	 * @param source
	 *            caller
	 * @param orderName
	 *            value name
	 * @param args
	 *            indexes
	 * @return value
	 * @throws Exception
	 *             when the value can't be given
	 */
	Object getValueCalled(Map<String, Object> properties,
			RemoteServiceInfo source, String orderName, Object... args)
			throws Exception;

	/**
	 * A component sends an order.
	 * 
	 * @param properties
	 *            call properties
	 * @param source
	 *            caller
	 * @param orderName
	 *            order name
	 * @param args
	 *            parameters
	 * @return result
	 * @throws Exception
	 *             when the order fails
	 */
	Object invokeActionCalled(Map<String, Object> properties,
			RemoteServiceInfo source, String orderName, Object... args)
			throws Exception;

	/**
	 * A system event arrived.
	 * 
	 * @param properties
	 *            call properties
	 * @param source
	 *            sender
	 * @param eventName
	 *            event name
	 * @param arg
	 *            argument
	 */
	void systemEventReceived(Map<String, Object> properties,
			RemoteServiceInfo source, String eventName, Object arg);
}
