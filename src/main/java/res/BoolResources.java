package res;

/**
 * Flags that differ by screen size.
 */
public final class BoolResources {
    public static final int isTablet = R.bool.isTablet;

    private BoolResources() {
    }
}
