/*
 * Keeps one process-wide connector backed by an AppMeasurement, created lazily under
 * double-checked locking, and routes listener registration and event logging through it. For the
 * default app, getInstance subscribes to data collection events so that each event sets
 * measurement enabled to the event's flag on the shared instance. It also passes the app's default
 * data-collection flag in the bundle used to build the measurement object. registerListener keeps
 * at most one registration object per origin in a concurrent map, and logEvent passes origin, name
 * and parameters through a chain of a_2 checks before forwarding to the measurement.
 */
package analytics.connector;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.L0_2;
import com.google.firebase.analytics.connector.internal.a_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

import common.Preconditions;

import events.EventPublisher;

import firebase.DataCollectionListener;
import firebase.FirebaseApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import measurement.AppMeasurement;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Volatile so the unsynchronized first null check sees an instance fully built inside the
     * synchronized block.
     */
    private static volatile AnalyticsConnector instance;

    /**
     * Maps origin to its registration object; registerListener only puts non-null values, so a
     * present key means a live registration.
     */
    final Map<String, Object> listeners;

    private final AppMeasurement appMeasurement;

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap<>();
    }

    /**
     * Returns the shared {@link AnalyticsConnector}, creating it with {@link AppMeasurement}
     * on the first call. All following calls return the instance created before.
     *
     * @param firebaseApp a {@link FirebaseApp} instance.
     * @param context     a Context instance.
     * @param publisher   used to subscribe to {@link DataCollectionListener} events for the
     *                    default app.
     */
    @NonNull
    public static AnalyticsConnector getInstance(
            @NonNull FirebaseApp firebaseApp,
            @NonNull Context context,
            @NonNull EventPublisher publisher) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(publisher);
        // Also rejects a context whose application context is null, before any locking happens.
        Preconditions.checkNotNull(context.getApplicationContext());
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each building one.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // Capacity 1 fits the single data-collection flag; for a non-default app the
                    // bundle stays empty.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Runnable::run delivers events on the publishing thread, and the lambda
                        // reads instance when the event arrives, not when it subscribes.
                        publisher.subscribe(
                                DataCollectionListener.class,
                                Runnable::run,
                                event -> ((AnalyticsConnectorImpl) instance).appMeasurement
                                        .setMeasurementEnabled(((DataCollectionListener) event).enabled));
                        bundle.putBoolean(
                                "dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    AppMeasurement appMeasurement =
                            L0_2.f(context, null, null, null, bundle)
                                    .v();
                    // Assigned last, so arguments passed on any later call are ignored.
                    instance = new AnalyticsConnectorImpl(appMeasurement);
                }
            }
        }
        return instance;
    }

    private boolean isRegistered(@NonNull String origin) {
        // An empty origin never counts as registered, even if a mapping exists for it.
        return !origin.isEmpty()
                && listeners.containsKey(origin)
                && listeners.get(origin) != null;
    }

    @Nullable
    @Override
    public AnalyticsConnectorHandle registerListener(
            @NonNull String origin, @NonNull AnalyticsConnectorListener listener) {
        Preconditions.checkNotNull(listener);

        // An origin that a_2.f rejects gets null, as does any origin already registered.
        if (!a_2.f(origin)) {
            return null;
        }

        // Only allow registration for a mapping if there is no existing listener for that
        // mapping.
        if (isRegistered(origin)) {
            return null;
        }

        AppMeasurement appMeasurement = this.appMeasurement;
        Object listenerRegistrationService;
        // For example, registering "clx" twice stores an f_2 and returns a handle the first time,
        // then returns null; origins other than "fiam" and "clx" pass the checks but still get
        // null and store nothing.
        if ("fiam".equals(origin)) {
            listenerRegistrationService = new d_2(appMeasurement, listener);
        } else if ("clx".equals(origin)) {
            listenerRegistrationService = new f_2(appMeasurement, listener);
        } else {
            // Other origins get no listener.
            listenerRegistrationService = null;
        }

        if (listenerRegistrationService != null) {
            listeners.put(origin, listenerRegistrationService);
            // The handle is an empty anonymous implementation and holds no reference to the stored
            // registration.
            return new AnalyticsConnectorHandle() {
            };
        }
        return null;
    }

    @Override
    public void logEvent(
            @NonNull String origin, @NonNull String name, @Nullable Bundle parameters) {
        // A null bundle becomes an empty one, so every later check and the measurement call get a
        // non-null bundle.
        if(parameters == null){
            parameters = new Bundle();
        }

        // Each failed check drops the event silently, with no error or return value.
        if (!a_2.f(origin)) {
            return;
        }

        if (!a_2.c(name, parameters)) {
            return;
        }

        if (!a_2.d(origin, name, parameters)) {
            return;
        }

        a_2.b(origin, name, parameters);
        appMeasurement.logEvent(origin, name, parameters);
    }

}
