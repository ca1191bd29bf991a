/* Stand-in for androidx appcompat ContextThemeWrapper, which no registry serves here: the platform wrapper that reports its theme id. */
package androidx.appcompat.view;

import android.content.Context;

/**
 * Extends the platform ContextThemeWrapper, unlike androidx, whose class extends ContextWrapper.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    private final int themeResId;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    /** The theme resource this wrapper was created with. */
    public int getThemeResId() {
        return themeResId;
    }
}
