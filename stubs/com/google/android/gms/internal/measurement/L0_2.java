/* Stand-in for an obfuscated Play services measurement class, which no registry serves here: creates the AppMeasurement; the ids and bundle configure nothing here. */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import measurement.AppMeasurement;

public final class L0_2 {
    private final AppMeasurement measurement = new AppMeasurement();

    public static L0_2 f(Context context, String appId, Long id, String origin, Bundle bundle) {
        return new L0_2();
    }

    public AppMeasurement v() {
        return measurement;
    }
}
