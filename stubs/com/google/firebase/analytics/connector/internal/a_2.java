/* Stand-in for Firebase's obfuscated analytics connector rules, which no registry serves here: plain checks on origins and event names. */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public final class a_2 {
    private static final List<String> ORIGINS = Arrays.asList("app", "fiam", "clx");

    /** True for a known origin: "app", "fiam" or "clx". */
    public static boolean f(String origin) {
        return ORIGINS.contains(origin);
    }

    /** True for a non-empty name without a reserved "_" or "firebase_" prefix, and non-null params. */
    public static boolean c(String name, Bundle params) {
        return name != null && !name.isEmpty() && !name.startsWith("_") && !name.startsWith("firebase_")
                && params != null;
    }

    /** A known origin may log every valid name. */
    public static boolean d(String origin, String name, Bundle params) {
        return f(origin) && c(name, params);
    }

    /** Marks the params with the origin under "_o" before logging. */
    public static void b(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }
}
