package res;

/**
 * String arrays that the game reads.
 */
public final class ArrayResIds {
    public static final int strategies = R.array.strategies;

    private ArrayResIds() {
    }
}
