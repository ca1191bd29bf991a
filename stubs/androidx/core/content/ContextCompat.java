/* Stand-in for androidx ContextCompat, which no registry serves here: forwards to the platform Context. */
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    /** The colour of resource {@code id} in the context's theme. */
    public static int getColor(Context context, int id) {
        // Always uses the API 23 Context method, while androidx falls back to Resources on older
        // versions.
        return context.getColor(id);
    }
}
