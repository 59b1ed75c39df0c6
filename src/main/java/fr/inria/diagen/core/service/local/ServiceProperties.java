package fr.inria.diagen.core.service.local;

/**
 * This ENUM contains all the property names across all the invocations
 * 
 */

public enum ServiceProperties {

	/**
	 * toString returns the stored name, which here equals the constant name.
	 */
	DELIVERY("DELIVERY"), MAPREDUCE("MAPREDUCE");

	private String property;

	private ServiceProperties(String property) {
		this.property = property;
	}

	@Override
	public String toString() {
		return property;
	}
}
