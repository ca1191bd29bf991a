package res;

/**
 * Strings that the game view draws.
 */
public final class StringResources {
    public static final int topHint = R.string.top_hint;
    public static final int resumeHint = R.string.resume_hint;
    public static final int centerLabel = R.string.center_label;
    public static final int playerNotReady = R.string.player_not_ready;
    public static final int tapToStart = R.string.tap_to_start;

    private StringResources() {
    }
}
