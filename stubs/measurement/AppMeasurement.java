/* Stand-in for Play services' AppMeasurement (a measurement service), which no registry serves here: writes each event to the log. */
package measurement;

import android.os.Bundle;
import android.util.Log;

public class AppMeasurement {
    public void logEvent(String origin, String name, Bundle params) {
        Log.i("AppMeasurement", origin + " " + name + " " + params);
    }
}
