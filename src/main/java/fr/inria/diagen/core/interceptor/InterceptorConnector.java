package fr.inria.diagen.core.interceptor;

import fr.inria.diagen.core.service.local.Service;

/**
 * Joins a service and its processor. No interceptors exist, so the chain is the direct join.
 */
public class InterceptorConnector {

	/**
	 * Hand the service to the processor for incoming calls, and the processor to the service.
	 * 
	 * @param service
	 *            service
	 * @param processor
	 *            processor
	 */
	public static void connectInterceptors(Service service,
			DelegateOut processor) {
		processor.setDelegateIn(service);
		service.setDelegateOut(processor);
	}

	/**
	 * Take the service off the processor.
	 * 
	 * @param processor
	 *            processor
	 */
	public static void disconnectInterceptors(DelegateOut processor) {
		// Only the processor's side is cleared; the service still holds its processor.
		processor.setDelegateIn(null);
	}
}
