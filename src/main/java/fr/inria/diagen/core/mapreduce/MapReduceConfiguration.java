package fr.inria.diagen.core.mapreduce;

/**
 * Configuration of a map-reduce job run before delivery.
 */
public interface MapReduceConfiguration {
}
