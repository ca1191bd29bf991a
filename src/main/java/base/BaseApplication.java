/*
 * Applies the stored language to each activity as it is created. onCreate registers the
 * application as its own lifecycle listener, so every later activity passes through
 * onActivityCreated. Only that callback does any work; the other callbacks are empty because the
 * interface requires them.
 */
package base;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

import settings.GameSettings;

/**
 * The application base class that the app's Application extends. Every activity that the app
 * creates shows its strings in the language stored in the settings; with none stored, the
 * device's language stands.
 */
public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Runs inside the activity's super.onCreate, before it loads its layout or strings. The
     * activity's own resources take the language, since on newer Android versions a change to the
     * application's resources alone does not reach activities created later.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The language is read on every creation, so a language changed in the settings reaches
        // the next activity created without a restart. Null means none is stored, and the
        // activity's resources are left alone.
        final String language = GameSettings.getInstance(this).getLanguage();
        if (language != null) {
            final Resources resources = activity.getResources();
            // The new configuration is built from a copy, so every field except the locale keeps
            // its current value. The resources change only through updateConfiguration.
            final Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(new Locale(language));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
