/*
 * Hands out lazy view lookups for an activity through one shared instance.
 */
package bind;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Binds activity views lazily by id.
 */
public final class ViewBinder {

    public static final ViewBinder INSTANCE = new ViewBinder();

    private ViewBinder() {
    }

    /**
     * The view is looked up on the first read, so the activity's content must be set by then.
     */
    public Lazy bind(Activity activity, int id) {
        // NONE takes no lock, so read the result on one thread only. The first result, null
        // included, is kept and returned on every later read.
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> activity.findViewById(id));
    }
}
