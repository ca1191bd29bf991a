/* Stand-in for Firebase's obfuscated "fiam" listener service, which no registry serves here: keeps the measurement and the listener. */
package com.google.firebase.analytics.connector.internal;

import analytics.connector.AnalyticsConnectorListener;

import measurement.AppMeasurement;

public final class d_2 {
    final AppMeasurement measurement;
    final AnalyticsConnectorListener listener;

    public d_2(AppMeasurement measurement, AnalyticsConnectorListener listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
