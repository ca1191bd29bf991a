/*
 * Fixes the callback at construction in a final field. start neither reads the callback nor
 * changes any state.
 */
package item;

/**
 * Keeps the launcher's item callback. Nothing in the app asks more of it than to be started, so
 * starting it does nothing further.
 */
public final class PagerHelperImpl implements PagerHelper {

    private final ItemCallback callback;

    public PagerHelperImpl(ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
    }
}
