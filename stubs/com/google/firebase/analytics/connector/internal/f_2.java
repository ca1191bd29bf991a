/* Stand-in for Firebase's obfuscated "clx" listener service, which no registry serves here: keeps the measurement and the listener. */
package com.google.firebase.analytics.connector.internal;

import analytics.connector.AnalyticsConnectorListener;

import measurement.AppMeasurement;

public final class f_2 {
    final AppMeasurement measurement;
    final AnalyticsConnectorListener listener;

    public f_2(AppMeasurement measurement, AnalyticsConnectorListener listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
