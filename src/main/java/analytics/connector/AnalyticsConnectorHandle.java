package analytics.connector;

/** Handle for a registered listener. */
public interface AnalyticsConnectorHandle {
}
