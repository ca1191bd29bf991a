/*
 * Shares one application context through a single shared instance. getContext returns null until
 * init has run, and init keeps the context's application context rather than the one passed in.
 */
package app;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public final class AppHolder {

    public static final AppHolder instance = new AppHolder();

    private Context context;

    private AppHolder() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
