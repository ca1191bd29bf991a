/* Stand-in for Play services' AppMeasurement (a measurement service), which no registry serves here: writes each event to the log while collection is enabled. */
package measurement;

import android.os.Bundle;
import android.util.Log;

public class AppMeasurement {
    private volatile boolean enabled = true;

    public void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void logEvent(String origin, String name, Bundle params) {
        if (enabled) {
            Log.i("AppMeasurement", origin + " " + name + " " + params);
        }
    }
}
