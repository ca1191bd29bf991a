package analytics.connector;

import android.os.Bundle;

/** Connects analytics listeners and events to the measurement service. */
public interface AnalyticsConnector {
    /** Registers the listener for the origin; null when refused. */
    AnalyticsConnectorHandle registerListener(String origin, AnalyticsConnectorListener listener);

    /** Logs the event with its parameters under the origin. */
    void logEvent(String origin, String name, Bundle parameters);
}
