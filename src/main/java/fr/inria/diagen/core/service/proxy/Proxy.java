/*
 * Stands for one remote component on behalf of a local Service. Each call goes through the
 * service's processor, passes the service's out properties as the caller context, and targets the
 * stored remote info. Subscriptions wrap that info in a SubscriptionFilter, while value reads and
 * action calls address it directly. getProcessor returns the field set by setDelegateOut, so the
 * service must have it set before any call here.
 */
package fr.inria.diagen.core.service.proxy;

import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.filter.SubscriptionFilter;
import fr.inria.diagen.core.service.local.Service;

public abstract class Proxy {
	private Service service = null;

	public Service getService() {
		return service;
	}

	private RemoteServiceInfo remoteServiceInfo;

	public RemoteServiceInfo getRemoteServiceInfo() {
		return remoteServiceInfo;
	}

	public Proxy(Service service, RemoteServiceInfo remoteServiceInfo) {
		this.remoteServiceInfo = remoteServiceInfo;
		this.service = service;

	}

	protected void subscribeValue(String eventName) {
		service.getProcessor().subscribeValue(service.getOutProperties(),
				new SubscriptionFilter(remoteServiceInfo), eventName);
	}

	protected void unsubscribeValue(String eventName) {
		service.getProcessor().unsubscribeValue(service.getOutProperties(),
				new SubscriptionFilter(remoteServiceInfo), eventName);
	}

	/**
	 * Indexes and parameters are forwarded as given, and the processor's result is returned
	 * unchanged.
	 */
	protected Object callGetValue(String name, Object... indexes) {
		return service.getProcessor().callGetValue(service.getOutProperties(),
				getRemoteServiceInfo(), name, indexes);
	}

	protected void callOrder(String name, Object... parameters) {
		service.getProcessor().callAction(service.getOutProperties(),
				getRemoteServiceInfo(), name, parameters);
	}

}
