/*
 * Checks GameSettings on a Robolectric application. Background indices outside the accepted range
 * store 0 and read as the default colour, and listeners receive a colour resource id. The high
 * score only moves when a running total, ended by a call without bounce, beats it.
 */
package settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import res.R;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears the private static field me by reflection so that getInstance builds a new object.
     * This is how the test shows that the high score outlives the instance.
     */
    private GameSettings fresh() {
        ReflectionHelpers.setStaticField(GameSettings.class, "me", null);
        return GameSettings.getInstance(app);
    }

    @Test
    public void backgroundOutsideRangeReadsAsDefault() {
        final GameSettings s = fresh();
        final int[] got = new int[1];
        s.addBackgroundListener(r -> got[0] = r);
        // Index 5 is accepted, while 6 and -1 store 0. The listener receives the default colour
        // resource id, not a resolved colour.
        s.setBackground(5);
        assertEquals(app.getColor(R.color.background_5), s.getBackgroundColor());
        s.setBackground(6);
        assertEquals(0, s.getBackgroundIndex());
        assertEquals(R.color.background_default, got[0]);
        assertEquals(app.getColor(R.color.background_default), s.getBackgroundColor());
        s.setBackground(-1);
        assertEquals(0, s.getBackgroundIndex());
        // The dark background falls back in the same way, and its getter returns the resource id
        // rather than a colour.
        s.setDarkBackground(9);
        assertEquals(R.color.background_dark_default, s.getDarkBackgroundColor());
    }

    @Test
    public void highScoreRisesOnlyWhenBeatenWithoutBounce() {
        GameSettings s = fresh();
        // Scores accumulate and only calls with bounce false compare against the high score. For
        // example, 5 then 3 gives 8; after resetScore, 4 stays below 8, while 4 plus 5 gives 9.
        s.addScore(5, true);
        assertEquals(0, s.getHighScore());
        s.addScore(3, false);
        assertEquals(8, s.getHighScore());
        s.resetScore();
        s.addScore(4, false);
        assertEquals(8, s.getHighScore());
        s.addScore(5, false);
        assertEquals(9, fresh().getHighScore());
        fresh().resetHighScore();
        assertEquals(0, fresh().getHighScore());
    }
}
