package fr.inria.diagen.example;

import fr.inria.diagen.commlayer.local.LocalPlatform;
import fr.inria.diagen.core.ServiceConfiguration;
import fr.inria.diagen.core.network.RemoteServiceInfo;
import fr.inria.diagen.core.service.filter.service.ServiceFilter;
import fr.inria.diagen.core.service.local.Service;
import fr.inria.diagen.core.service.proxy.Proxy;
import fr.inria.diagen.log.DiaLog;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A sensor and a display component on the stand-in platform of stubs/. The sensor publishes each
 * reading given as an argument; the display receives them, and pulls and calibrates the sensor
 * through a proxy.
 */
public class Example {

	/**
	 * Publishes its readings and answers pulls and calibration orders.
	 */
	static class Sensor extends Service {

		private double reading;

		private double offset;

		Sensor(ServiceConfiguration configuration) {
			super("sensor", configuration);
		}

		void measure(double value) {
			reading = value;
			DiaLog.trace("example", "sensor", "lab", "reading " + value, "");
			// The offset only affects readings measured after calibration; values published
			// earlier stay uncalibrated.
			updateAttribute("temperature", reading + offset);
		}

		@Override
		public Object getValueCalled(Map<String, Object> properties,
				RemoteServiceInfo source, String orderName, Object... args) {
			// Any pull answers the calibrated reading, whatever the name or indexes. For example,
			// a reading of 20 with an offset of 0.5 answers 20.5.
			return reading + offset;
		}

		@Override
		public Object invokeActionCalled(Map<String, Object> properties,
				RemoteServiceInfo source, String orderName, Object... args) {
			// Any order sets the offset. The first argument must be a Double: a missing one throws
			// ArrayIndexOutOfBoundsException, and any other type throws ClassCastException.
			offset = (Double) args[0];
			return null;
		}
	}

	/**
	 * Prints each value it receives.
	 */
	static class Display extends Service {

		Display(ServiceConfiguration configuration) {
			super("display", configuration);
		}

		@Override
		public void valueReceived(Map<String, Object> properties,
				RemoteServiceInfo source, String eventName, Object value,
				Object... indexes) {
			System.out.println("display received " + eventName + " " + value
					+ " from " + source.getUri());
		}
	}

	/**
	 * The display's handle to the sensor.
	 */
	static class SensorProxy extends Proxy {

		SensorProxy(Service service, RemoteServiceInfo sensor) {
			super(service, sensor);
		}

		void listen() {
			subscribeValue("temperature");
		}

		Object temperature() {
			return callGetValue("temperature");
		}

		void calibrate(double offset) {
			callOrder("calibrate", offset);
		}
	}

	/**
	 * Run the example.
	 * 
	 * @param args
	 *            the sensor's readings
	 */
	public static void main(String[] args) {
		File log = new File("target", "example.log");
		// DiaLog traces at DiaLog.INFO, so an INFO threshold keeps the sensor's lines.
		Logger.getRootLogger().addAppender(
				DiaLog.getFileAppender("example", log.getPath(), Level.INFO, false));

		LocalPlatform platform = new LocalPlatform();
		Sensor sensor = new Sensor(platform);
		Display display = new Display(platform);
		// The sensor must be registered before the display discovers it. Otherwise get(0) below
		// finds an empty list and throws IndexOutOfBoundsException.
		sensor.initialize();
		display.initialize();

		SensorProxy proxy = new SensorProxy(display, display.discoverComponents(
				null, null, new ServiceFilter("sensor")).get(0));
		// Subscribe before measuring. Readings published while nobody is subscribed reach no one.
		proxy.listen();
		for (String reading : args) {
			// A non-numeric argument throws NumberFormatException.
			sensor.measure(Double.parseDouble(reading));
		}
		// With no arguments the reading stays 0.0, so this prints 0.0 and then 0.5.
		System.out.println("pulled " + proxy.temperature());
		proxy.calibrate(0.5);
		System.out.println("pulled after calibrating by 0.5: " + proxy.temperature());

		display.uninitialize();
		sensor.uninitialize();
		System.out.println("log file: " + log.getAbsolutePath());
	}
}
