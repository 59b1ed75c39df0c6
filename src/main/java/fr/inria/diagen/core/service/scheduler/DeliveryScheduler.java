/*
 * Declares how event values reach a target, either delivered directly or after a map-reduce job
 * run with the given configuration, and how per-event source buffers, created from a buffer class,
 * take in values.
 */
package fr.inria.diagen.core.service.scheduler;

import fr.inria.diagen.core.mapreduce.MapReduceConfiguration;
import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.buffer.DeviceSourceBuffer;
import fr.inria.diagen.core.service.buffer.ServiceEventValue;

public interface DeliveryScheduler {

	void scheduleDataDelivery(String eventName, RemoteServiceInfo target,
			Object value);

	void initializeSourceBuffer(String eventName,
			Class<? extends DeviceSourceBuffer> bufferClass);

	void bufferSourceValue(ServiceEventValue value);

	void scheduleMapReduceJobAndDeliver(String eventName,
			RemoteServiceInfo target, Object value,
			MapReduceConfiguration configuration);

}
