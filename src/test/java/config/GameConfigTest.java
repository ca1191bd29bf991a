/*
 * Drives the shared GameConfig through three top/bottom control-id pairs and checks which human
 * and tilt flags each pair yields. It then sets tickets, calls reset, and checks that the flags
 * and both player names are cleared.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GameConfigTest {

    @Test
    public void playerIdsGiveHumansAndTiltAndResetGivesFreshConfig() {
        final GameConfig config = GameConfig.getInstance();
        // The top id drives player 2 and the bottom id drives player 1. A value of -1 leaves that
        // side non-human, and TILT also sets the tilt flag for its side.
        assertPlayers(config, GameConfig.TILT, -1, "p2 topTilt");
        assertPlayers(config, -1, GameConfig.TOUCH, "p1");
        assertPlayers(config, GameConfig.TOUCH, GameConfig.TILT, "p1 p2 bottomTilt");
        config.setTickets("a", "b");
        config.reset();
        assertEquals("", flags(config));
        assertNull(config.getPlayer1Name());
        assertNull(config.getPlayer2Name());
    }

    private static void assertPlayers(GameConfig config, int topId, int bottomId, String expected) {
        config.setPlayerIds(topId, bottomId);
        assertEquals(expected, flags(config));
        // isTiltEnabled must be true exactly when the expected string names a tilt flag.
        assertEquals(expected.contains("Tilt"), config.isTiltEnabled());
    }

    /**
     * Joins the set flags in a fixed order and trims the result, so a config with no flags gives
     * an empty string.
     */
    private static String flags(GameConfig c) {
        return ((c.isPlayer1Human() ? " p1" : "") + (c.isPlayer2Human() ? " p2" : "")
                + (c.isTopTilt() ? " topTilt" : "") + (c.isBottomTilt() ? " bottomTilt" : "")).trim();
    }
}
