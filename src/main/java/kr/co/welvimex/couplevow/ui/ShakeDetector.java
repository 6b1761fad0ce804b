package kr.co.welvimex.couplevow.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import kr.co.welvimex.util.AppLogger;

/**
 * Same shake test as HistoryShakeDetector: calls sendCurrentLocation when the accelerometer change
 * exceeds shakeThreshold, but only while useStaticMap is set.
 */
class ShakeDetector implements SensorEventListener {
	final CurrentLocationViewActivity activity;

	private long lastUpdateTime;
	private final float shakeThreshold;

	private float lastX, lastY, lastZ;

	ShakeDetector(CurrentLocationViewActivity activity) {
		this.activity = activity;
		shakeThreshold = 2000;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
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

				float speed = Math.abs(currX - lastX) + Math.abs(currY - lastY) + Math.abs(currZ - lastZ);
				speed = speed / timeDiff * 10000;
				if (speed > shakeThreshold) {
					AppLogger.verboseTrace("CurrentLocationViewActivity", "shake detected w/ speed: " + speed);

					if (CurrentLocationViewActivity.useStaticMap) {
						activity.sendCurrentLocation();
					}
				}

				lastX = currX;
				lastY = currY;
				lastZ = currZ;
			}
		}
	}
}
