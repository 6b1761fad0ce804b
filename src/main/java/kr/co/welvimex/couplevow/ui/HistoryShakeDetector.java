/*
 * Turns accelerometer readings into shake events that make the activity send its map points, but
 * only while HistoryLocationViewActivity.staticMapEnabled is set.
 */
package kr.co.welvimex.couplevow.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import kr.co.welvimex.util.AppLogger;

class HistoryShakeDetector implements SensorEventListener {
	final HistoryLocationViewActivity activity;
	
	private long lastUpdateTime;
	private final float shakeThreshold;
	
	private float lastX, lastY, lastZ;
	
	HistoryShakeDetector(HistoryLocationViewActivity activity) {
		this.activity = activity;
		shakeThreshold = 2000;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// do nothing.
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();
			long timeDiff = currentTime - lastUpdateTime;
			
			// evaluate at most one reading per 100 ms
			if (timeDiff > 100) {
				lastUpdateTime = currentTime;
				float currX = event.values[0];
				float currY = event.values[1];
				float currZ = event.values[2];
				
				// Speed sums the per-axis change and scales it by elapsed time: a total change of
				// 25 over 120 ms gives 25 / 120 * 10000 ≈ 2083, above the threshold of 2000. On
				// the first reading lastUpdateTime is 0, so timeDiff is the whole epoch time and
				// speed stays near zero.
				float diffX = Math.abs(currX - lastX);
				float diffY = Math.abs(currY - lastY);
				float diffZ = Math.abs(currZ - lastZ);
				
				float speed = diffX+diffY+diffZ;
				speed = speed / timeDiff * 10000;
				if (speed > shakeThreshold) {
					AppLogger.verboseTrace("HistoryLocationViewActivity", "shake detected w/ speed: "+speed);
					
					if (HistoryLocationViewActivity.staticMapEnabled) {
						activity.sendMapPoints();	
					}
				}
				
				// Stored after every evaluated reading, shake or not.
				lastX = currX;
				lastY = currY;
				lastZ = currZ;
			}
		}
	}
}
