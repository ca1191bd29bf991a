/*
 * Shares one accelerometer subscription among tilt listeners. The first addListener registers with
 * SensorManager. Each event passes its x value to every listener in the order they were added.
 * stop ends the subscription and forgets all listeners, so the next addListener subscribes again.
 */
package sensor;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared accelerometer source that passes each event's x value (m/s²) to its listeners.
 */
public class Sensor implements SensorEventListener {

    /**
     * The instance is created lazily on first request, with no locking.
     */
    private static Sensor instance;
    private final SensorManager sensorManager;
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onTilt(float x);
    }

    private Sensor(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The first caller's application context is used. */
    public static Sensor getInstance(Context context) {
        if (instance == null) {
            instance = new Sensor(context);
        }
        return instance;
    }

    /** Adds a listener; the accelerometer is registered when the first one is added. */
    public void addListener(Listener listener) {
        // The check is whether the list is empty, so registration happens once. A listener added
        // twice is called twice per event.
        if (listeners.isEmpty()) {
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
        }
        listeners.add(listener);
    }

    /** Unregisters from the accelerometer and drops all listeners. */
    public void stop() {
        sensorManager.unregisterListener(this);
        listeners.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        for (Listener listener : listeners) {
            // values[0] is the acceleration along the device's x axis, gravity included, in m/s².
            listener.onTilt(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
    }
}
