package analytics.connector;

/** Listener for analytics connector callbacks. */
public interface AnalyticsConnectorListener {
}
