/* Stand-in for androidx ActivityCompat, which no registry serves here: forwards to the platform Activity. */
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Always calls the API 23 platform method, while androidx reports results directly on
        // older versions.
        activity.requestPermissions(permissions, requestCode);
    }
}
