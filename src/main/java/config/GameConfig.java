/*
 * Keeps the launcher's choices in one shared instance for the game to read later. setPlayerIds
 * turns the chosen item ids into human and tilt flags. setTickets stores the two names. reset
 * returns both paddles to computer play with no names.
 */
package config;

/**
 * The players chosen in the launcher for the next game. Player 1 is the bottom paddle, player 2
 * the top one.
 */
public final class GameConfig {

    /** Item ids of the three ways a paddle can be played; -1 (no item) plays as the computer. */
    public static final int COMPUTER = 0;
    public static final int TOUCH = 1;
    public static final int TILT = 2;

    private static final GameConfig instance = new GameConfig();

    private boolean player1Human;
    private boolean player2Human;
    private boolean bottomTilt;
    private boolean topTilt;
    private String player1Name;
    private String player2Name;

    private GameConfig() {
    }

    public static GameConfig getInstance() {
        return instance;
    }

    /**
     * The top id comes first and maps to player 2. Example: top TILT and bottom COMPUTER make
     * player 2 human with tilt and player 1 the computer. Any id other than TOUCH or TILT counts
     * as the computer.
     */
    public void setPlayerIds(int topId, int bottomId) {
        player2Human = topId == TOUCH || topId == TILT;
        player1Human = bottomId == TOUCH || bottomId == TILT;
        topTilt = topId == TILT;
        bottomTilt = bottomId == TILT;
    }

    public void setTickets(String player1Name, String player2Name) {
        this.player1Name = player1Name;
        this.player2Name = player2Name;
    }

    /**
     * Returns everything to the state of a fresh config: both paddles played by the computer.
     */
    public void reset() {
        setPlayerIds(COMPUTER, COMPUTER);
        setTickets(null, null);
    }

    public boolean isPlayer1Human() {
        return player1Human;
    }

    public boolean isPlayer2Human() {
        return player2Human;
    }

    /**
     * True when at least one paddle, top or bottom, is played by tilt.
     */
    public boolean isTiltEnabled() {
        return bottomTilt || topTilt;
    }

    public boolean isBottomTilt() {
        return bottomTilt;
    }

    public boolean isTopTilt() {
        return topTilt;
    }

    public String getPlayer1Name() {
        return player1Name;
    }

    public String getPlayer2Name() {
        return player2Name;
    }
}
