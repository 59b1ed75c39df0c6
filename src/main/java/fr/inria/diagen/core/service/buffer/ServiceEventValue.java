package fr.inria.diagen.core.service.buffer;

/**
 * An event value to buffer for its source.
 */
public interface ServiceEventValue {
}
