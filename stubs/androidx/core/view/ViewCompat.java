/* Stand-in for androidx ViewCompat, which no registry serves here: forwards to the platform View. */
package androidx.core.view;

import android.graphics.Rect;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static Rect getClipBounds(View view) {
        // Has no fallback below API 18, where androidx returns null instead.
        return view.getClipBounds();
    }

    public static void setClipBounds(View view, Rect clipBounds) {
        view.setClipBounds(clipBounds);
    }
}
