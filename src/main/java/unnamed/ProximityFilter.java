/*
 * Decides whether a proximity sensor event means something is near, but only while a shared static
 * counter stays below 7; increment raises the counter and reset clears it.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class ProximityFilter {
	private static int shakeCount = 0;

	public static boolean isProximityNear(SensorEvent event) {
		if (event == null || event.sensor == null) {
			return false;
		}
		if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
			return false;
		}
		
		if (!isUnderLimit()) {
			return false;
		}
		
		float maxRange = event.sensor.getMaximumRange();
		boolean near = false;
		// Sensors with a maximum range of 1.0 or less report 0 for near; for larger ranges,
		// readings from 0 to 3 count as near, e.g. 2.5 on a 5.0 sensor.
		if (maxRange <= 1.0f) {
			near = (event.values[0] == 0);
		} else {
			near = ((event.values[0] >= 0) && (event.values[0] <= 3));
		}
		return near;
	}
	
	public static void reset() {
		shakeCount = 0;
	}
	
	public static void increment() {
		shakeCount++;
	}
	
	public static boolean isUnderLimit() {
		return shakeCount < 7;
	}
}
