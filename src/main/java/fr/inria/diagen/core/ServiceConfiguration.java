package fr.inria.diagen.core;

import fr.inria.diagen.core.interceptor.DelegateOut;

/**
 * Hands a service the processor through which it reaches the execution platform.
 */
public interface ServiceConfiguration {

	/**
	 * Get the processor of a service. MUST NOT return null.
	 * 
	 * @param classname
	 *            the service's class name
	 * @param serviceConfiguration
	 *            the configuration the service was given
	 * @return the processor
	 */
	DelegateOut getProcessor(String classname,
			ServiceConfiguration serviceConfiguration);
}
