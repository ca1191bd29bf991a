package res;

/**
 * View ids of the launcher and game layouts.
 */
public final class IdResources {
    public static final int close = R.id.close;
    public static final int play = R.id.play;
    public static final int settings = R.id.settings;
    public static final int topList = R.id.topList;
    public static final int topPrevious = R.id.topPrevious;
    public static final int topNext = R.id.topNext;
    public static final int bottomList = R.id.bottomList;
    public static final int bottomPrevious = R.id.bottomPrevious;
    public static final int bottomNext = R.id.bottomNext;
    public static final int progress = R.id.progress;
    public static final int gameView = R.id.gameView;

    private IdResources() {
    }
}
