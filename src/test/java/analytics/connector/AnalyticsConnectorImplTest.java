/*
 * Robolectric tests for the connector's single instance, its listener registration and its
 * event-logging rules. Results are checked through return values and through entries under the
 * AppMeasurement log tag. Both tests get the connector from getInstance with one static publisher.
 */
package analytics.connector;

import static org.junit.Assert.*;

import android.os.Bundle;
import events.EventPublisher;
import firebase.DataCollectionListener;
import firebase.FirebaseApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
    private static final AnalyticsConnectorListener L = new AnalyticsConnectorListener() {};
    private static final EventPublisher PUBLISHER = new EventPublisher();

    private static AnalyticsConnector connector() {
        return AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, true),
                RuntimeEnvironment.getApplication(), PUBLISHER);
    }

    @Test
    public void registersFiamAndClxOnceAndNoOtherOrigin() {
        AnalyticsConnector c = connector();
        assertSame(c, connector());
        ((AnalyticsConnectorImpl) c).listeners.clear();
        // Listeners are cleared first so registrations left on the shared instance cannot make the
        // first call fail. Each allowed origin is accepted once and then refused.
        for (String o : new String[] {"fiam", "clx"}) {
            assertNotNull(c.registerListener(o, L));
            assertNull(c.registerListener(o, L));
        }
        // Any origin other than fiam and clx is refused outright, app included.
        assertNull(c.registerListener("app", L));
        assertNull(c.registerListener("other", L));
    }

    @Test
    public void logsValidEventsOnlyToMeasurement() {
        AnalyticsConnector c = connector();
        // An empty event name and an origin that isn't accepted must each produce no log.
        c.logEvent("app", "", new Bundle());
        c.logEvent("other", "score", new Bundle());
        PUBLISHER.publish(new DataCollectionListener(false));
        c.logEvent("app", "score", null);
        // The log accumulates, so this empty check covers all three calls above, including the one
        // made while collection was off.
        assertTrue(ShadowLog.getLogsForTag("AppMeasurement").isEmpty());
        PUBLISHER.publish(new DataCollectionListener(true));
        c.logEvent("app", "score", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppMeasurement");
        assertEquals(1, logs.size());
        // The origin is added to the parameters as _o even though null was passed for them.
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("app score Bundle[{_o=app}]"));
    }
}
