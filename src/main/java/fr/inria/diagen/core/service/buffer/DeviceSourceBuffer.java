package fr.inria.diagen.core.service.buffer;

/**
 * Buffers the values of one event source before delivery.
 */
public interface DeviceSourceBuffer {
}
