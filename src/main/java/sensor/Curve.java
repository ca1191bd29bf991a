/*
 * Converts sideways device tilt into a position across the width, from 0 to 1.
 */
package sensor;

import android.hardware.SensorManager;

/**
 * Maps an accelerometer x tilt to a fraction of the width.
 */
public class Curve {

    /**
     * Linear: x = 0 gives 0.5, x = -g (tilted right) gives 1, x = g gives 0; clamped to [0, 1].
     */
    public float apply(float x) {
        // Example: x 4.9 gives 0.5 - 4.9 / 19.6 = 0.25. Beyond plus or minus g the result stays at
        // 0 or 1.
        return Math.max(0f, Math.min(1f, 0.5f - x / (2 * SensorManager.GRAVITY_EARTH)));
    }
}
