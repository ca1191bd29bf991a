package res;

/**
 * Layouts of the launcher and the game.
 */
public final class LayoutResources {
    public static final int launcher = R.layout.launcher;
    public static final int activityGame = R.layout.activity_game;

    private LayoutResources() {
    }
}
