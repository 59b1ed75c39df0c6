package fr.inria.diagen.core.service.local;

import fr.inria.diagen.core.ServiceConfiguration;
import fr.inria.diagen.core.exception.BuiltinException;
import fr.inria.diagen.core.exception.InvocationException;
import fr.inria.diagen.core.interceptor.DelegateIn;
import fr.inria.diagen.core.interceptor.DelegateOut;
import fr.inria.diagen.core.interceptor.InterceptorConnector;
import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.filter.SubscriptionFilter;
import fr.inria.diagen.core.service.filter.service.ServiceFilter;
import fr.inria.diagen.log.DiaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First-level composites and basic abstractions for services.
 * 
 */
public abstract class Service implements DelegateIn {

	/**
	 * True if initialize has been called, false if unintialize has been called
	 * or if Service has been just constructed.
	 */
	private boolean initialized;

	/**
	 * initialize calls register on this delegate right after connecting interceptors, so it must
	 * be non-null by then. Publishing, subscribing and unregistering also go through it.
	 */
	private DelegateOut delegateOut = null;
	/**
	 * Created once in the constructor and never replaced. It is passed to every register,
	 * unregister, publish and subscribe call, so entries added later are seen by every later call.
	 */
	private Map<String, Object> outProperties;

	private ServiceConfiguration serviceConfiguration;

	// the main processor of the Callee
	private DelegateOut processor;

	/**
	 * Fixed at construction and used only as the lookup key for getProcessor in initialize.
	 */
	private final String classname;

	/**
	 * Get out properties.
	 * 
	 * @return out properties
	 */
	public Map<String, Object> getOutProperties() {
		return outProperties;
	}

	/**
	 * Add an entry into out properties.
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            value
	 */
	public void addToOutProperties(String key, Object value) {
		outProperties.put(key, value);
	}

	/**
	 * Get delegate out.
	 * 
	 * @return delegate out
	 */
	public DelegateOut getProcessor() {
		return delegateOut;
	}

	/**
	 * Set delegate out.
	 * 
	 * @param delegateOut
	 *            delegate out
	 */
	public void setDelegateOut(DelegateOut delegateOut) {
		this.delegateOut = delegateOut;
	}

	/**
	 * Starts uninitialized with an empty out-property map. Nothing is registered until initialize
	 * is called.
	 */
	protected Service(String classname, ServiceConfiguration serviceConfiguration) {
		this.classname = classname;
		this.serviceConfiguration = serviceConfiguration;

		// no component initialized
		initialized = false;

		outProperties = new HashMap<String, Object>();
	}

	/**
	 * This method contains common actions for all implementations of callee
	 * initialisation. Callee code MUST and can only be executed when the
	 * processor is set.
	 */

	public final void initialize() {
		// Only one initialize per uninitialize. A second call throws before any lookup is made.
		if (initialized) {
			throw new RuntimeException("Component already initialized!");
		}

		// looking for the right processor
		// the ServiceConfiguration MUST NOT return a null processor
		processor = serviceConfiguration.getProcessor(classname,
				serviceConfiguration);

		// Checked here so a bad configuration fails before interceptors are connected or anything
		// is registered.
		if (processor == null) {
			throw new NullPointerException(
					"ServiceConfiguration returned a null processor");
		}

		// calling generated method for assembling interceptors
		// before returning the new processor to the Service implementation
		try {
			// Must complete before register below. Any failure aborts with initialized still
			// false, so initialize can be called again.
			InterceptorConnector.connectInterceptors(this, processor);
		} catch (Exception e) {
			throw new RuntimeException("Can't create interceptor chain", e);
		}

		// After everything is initialized, register the callee to the
		// platform
		try {
			// If registration fails, initialized stays false and internalPostInitialize is not
			// called.
			getProcessor().register(getOutProperties());
		} catch (InvocationException e) {
			throw new RuntimeException("Register failed", e);
		} catch (BuiltinException e) {
			throw new RuntimeException(e);
		}

		// updating the tag variables
		initialized = true;
		postInitialize();

		// Runs only after registration succeeded and initialized is true, so overrides may already
		// call discoverComponents.
		internalPostInitialize();
	}

	/**
	 * Unregister component from the execution platform.
	 * 
	 * This MUST be the last method called. Callee code MUST NOT be executed
	 * after this method.
	 */
	public final void uninitialize() {
		// Only valid after a successful initialize.
		if (!initialized) {
			throw new RuntimeException("Component not initialized!");
		}

		// The order is the hook, then unregister, then disconnecting interceptors, then clearing
		// state. An exception from unregister leaves processor set and initialized true.
		try {

			// The hook runs while the component is still registered and the processor is still
			// set.
			preUninitialize();

			// unregister from the platform
			getProcessor().unregister(getOutProperties());

			// remove all the interceptors
			InterceptorConnector.disconnectInterceptors(processor);
			processor = null;

			initialized = false;
		} catch (InvocationException e) {
			throw new RuntimeException("Component is not initialized", e);
		} catch (BuiltinException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Protected methods in POJOs may have done some connection initialization
	 * that only require the "technical" initialization of the callee to be
	 * completed. Here, they can continue their initialization procedure without
	 * being even affected by the technical initialization code.
	 */
	protected void internalPostInitialize() {

	}

	/**
	 * User's code initialization. This MAY be implemented in POJOs. Pull
	 * methods MUST be immediately ready after this method returns., If they are
	 * pushed, that's it. The POJO MAY CONTINUE TO PROCESS unless it chooses to
	 * implement internalPostInitialize as well.
	 */
	protected void postInitialize() {

	}

	/**
	 * For POJOs: first 'technical' mthod called during uninitialization
	 * process.
	 */
	protected void preUninitialize() {

	}

	/**
	 * Throws unless initialized. Always returns a new modifiable list, which is empty when the
	 * delegate returns null or nothing. The list holds the same RemoteServiceInfo objects.
	 */
	public List<RemoteServiceInfo> discoverComponents(
			Map<String, Object> properties, RemoteServiceInfo target,
			ServiceFilter filter) {

		// this method must only be called when initialized
		if (!initialized) {
			throw new RuntimeException(
					"Component must be initialized before querying for other components");
		}

		List<RemoteServiceInfo> res;

		try {
			// make the discovery
			res = delegateOut.discoverComponents(properties, filter);
		} catch (InvocationException e) {
			throw new RuntimeException(e);
		} catch (BuiltinException e) {
			throw new RuntimeException(e);
		}

		// generate output

		// no other component found -> empty list
		if ((res == null) || (res.size() == 0)) {
			return new ArrayList<RemoteServiceInfo>();
		}

		// Copied so the caller can modify the result without touching the delegate's list.
		List<RemoteServiceInfo> resList = new ArrayList<RemoteServiceInfo>();

		// copy the found components into the returned queue
		for (RemoteServiceInfo rsi : res) {
			resList.add(rsi);
		}

		return resList;
	}

	/**
	 * Update one attribute. Only overwrites it. Value is pushed given it has
	 * been scheduled (remember -- only last attribute is overwritten).
	 * 
	 */
	protected void updateAttribute(String attributeName, Object value) {
		// Does nothing when no delegate is set. Publishing errors are logged as warnings and never
		// reach the caller.
		if (getProcessor() != null) {
			try {
				getProcessor().publishValue(getOutProperties(), attributeName,
						value);
			} catch (Exception e) {
				DiaLog.warning("[Core] Atrribute publishing failed", e);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.inria.diagen.core.interceptor.DelegateIn#valueSubscribed(java.util
	 * .Map, fr.inria.diagen.core.network.RemoteServiceInfo,
	 * fr.inria.diagen.core.network.RemoteServiceInfo, java.lang.String)
	 */
	@Override
	public void valueSubscribed(Map<String, Object> properties,
			RemoteServiceInfo target, RemoteServiceInfo source, String eventName) {
		// do nothing here
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.inria.diagen.core.interceptor.DelegateIn#valueUnsubscribed(java.util
	 * .Map, fr.inria.diagen.core.network.RemoteServiceInfo,
	 * fr.inria.diagen.core.network.RemoteServiceInfo, java.lang.String)
	 */
	@Override
	public void valueUnsubscribed(Map<String, Object> properties,
			RemoteServiceInfo target, RemoteServiceInfo source, String eventName) {
		// do nothing here
	}

	/**
	 * The default handlers for incoming platform calls do nothing, and subclasses override the
	 * ones they serve. Discovery returns null here.
	 */
	public List<RemoteServiceInfo> discoveryCalled(Map<String, Object> properties,
			RemoteServiceInfo localService, ServiceFilter filter) {
		// do nothing
		return null;
	}

	public void registerReceived(Map<String, Object> properties,
			RemoteServiceInfo source) {
		// do nothing

	}

	public void unregisterReceived(Map<String, Object> properties,
			RemoteServiceInfo source) {
		// do nothing

	}

	public void updateAttributesReceived(Map<String, Object> properties,
			RemoteServiceInfo source) {
		// do nothing

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.inria.diagen.core.interceptor.DelegateIn#valueReceived(java.util.Map
	 * , fr.inria.diagen.core.network.RemoteServiceInfo, java.lang.String,
	 * java.lang.Object, java.lang.Object[])
	 */
	@Override
	public void valueReceived(Map<String, Object> properties,
			RemoteServiceInfo source, String eventName, Object value,
			Object... indexes) {

		// ignored
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.inria.diagen.core.interceptor.DelegateIn#getAttributesCalled(java
	 * .util.Map, fr.inria.diagen.core.network.RemoteServiceInfo)
	 */
	@Override
	public Map<String, Object> getAttributesCalled(Map<String, Object> properties,
			RemoteServiceInfo source) {

		// ignored
		return new HashMap<String, Object>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.inria.diagen.core.interceptor.DelegateIn#getValueCalled(java.util
	 * .Map, fr.inria.diagen.core.network.RemoteServiceInfo, java.lang.String,
	 * java.lang.Object[])
	 */
	@Override
	public Object getValueCalled(Map<String, Object> properties,
			RemoteServiceInfo source, String orderName, Object... args)
			throws Exception {

		// ignored
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.inria.diagen.core.interceptor.DelegateIn#invokeActionCalled(java
	 * .util.Map, fr.inria.diagen.core.network.RemoteServiceInfo,
	 * java.lang.String, java.lang.Object[])
	 */
	@Override
	public Object invokeActionCalled(Map<String, Object> properties,
			RemoteServiceInfo source, String orderName, Object... args)
			throws Exception {

		// ignored
		return null;
	}

	@Override
	public void systemEventReceived(Map<String, Object> properties,
			RemoteServiceInfo source, String eventName, Object arg) {

		// do nothing

	}

	/**
	 * Subscribe to an event produced by any component matching the given
	 * dynamic filter.
	 * 
	 * @param eventName
	 *            name of the event to subscribe to
	 * @param filter
	 *            filter to identify the event provider(s)
	 */
	public void subscribeValue(String eventName, ServiceFilter filter) {
		// There is no null check on the delegate here, unlike updateAttribute. Calling before a
		// delegate is set throws NullPointerException.
		getProcessor().subscribeValue(getOutProperties(),
				new SubscriptionFilter(filter), eventName);
	}

	/**
	 * Unsubscribe to an event subscribed before with the given filter.
	 * 
	 * @param eventName
	 *            event name
	 * @param filter
	 *            filter
	 */
	public void unsubscribeValue(String eventName, ServiceFilter filter) {
		getProcessor().unsubscribeValue(getOutProperties(),
				new SubscriptionFilter(filter), eventName);
	}

	/**
	 * Subscribe to an event produced by a specific component.
	 * 
	 * @param eventName
	 *            name of the event to subscribe
	 * @param uri
	 *            Component address to listen
	 */
	public void subscribeValue(String eventName, String uri) {
		// Same as the filter version, with a ServiceFilter built from the single address.
		getProcessor().subscribeValue(getOutProperties(),
				new SubscriptionFilter(new ServiceFilter(uri)), eventName);
	}

	/**
	 * Unsubscribe to an event subscribed before to a specific component
	 * address.
	 * 
	 * @param eventName
	 *            the name of the event to unsubscribe
	 * @param uri
	 *            Component address to listen
	 */
	public void unsubscribeValue(String eventName, String uri) {
		getProcessor()
				.unsubscribeValue(getOutProperties(),
						new SubscriptionFilter(new ServiceFilter(uri)),
						eventName);
	}

}
