/*
 * Drives the game activity end to end under Robolectric. Each test first stores its settings with
 * set and picks the top and bottom player ids, then builds the activity with start. Frames advance
 * by sleeping real time and idling the main looper. Game state is read back in two ways: by
 * drawing the GameView onto a bitmap and querying the ShadowCanvas history (circles for the ball
 * and charge dots, text for speed and messages), and by reflection on the view's paddles and the
 * SoundManager's pool. set and pool run before start, so the activity is built with those stored
 * values and the pool's played list starts empty.
 */
package com.zalnelia.android.apps.pong.game;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import config.GameConfig;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import settings.GameSettings;
import sound.SoundManager;
import static res.R.raw.*;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Short alias for the ball radius, used for wall limits and for the fixed rows where charge
     * dots are drawn.
     */
    private static final int R = Ball.BALL_RADIUS;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Settings object that set writes and that assertions read back for score, high score and
     * sound choices.
     */
    private final GameSettings s = GameSettings.getInstance(app);
    private ActivityController<GameActivity> ctl;
    private GameView v;
    /**
     * View size captured after the first layout; best keeps the highest score seen while dodge
     * runs.
     */
    private int w, h, best;

    /**
     * Writes every setting these tests depend on and also clears mute, music mute, forced
     * landscape, background, high score and score. This way a test never inherits values left by
     * an earlier one.
     */
    private void set(String strategy, int lives, int speed, String sounds) {
        s.setStrategy(strategy); s.setLives(lives); s.setBallSpeed(speed); s.setSoundSet(sounds);
        s.setMuted(false); s.setMusicMuted(false); s.setLandscapeForced(false); s.setBackground(0);
        s.resetHighScore(); s.resetScore();
    }

    private void start(int top, int bottom) {
        // Gives every media data source a 60000 ms duration, so the shadow player can prepare and
        // start music without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        GameConfig.getInstance().setPlayerIds(top, bottom);
        ctl = Robolectric.buildActivity(GameActivity.class).setup();
        // Runs layout and posted startup work before the view size is read; without this w and h
        // could still be zero.
        shadowOf(Looper.getMainLooper()).idle();
        v = ctl.get().findViewById(res.R.id.gameView);
        w = v.getWidth(); h = v.getHeight();
    }

    /**
     * Each frame sleeps 17 ms of real time and also advances the paused looper by 17 ms. Code
     * timed by either clock therefore moves on by about one 60 Hz frame.
     */
    private static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) { Thread.sleep(17); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); }
    }

    private void until(BooleanSupplier c) throws Exception {
        // Polls for at most 400 frames, about 7 s, then asserts, so a condition that never holds
        // fails the test instead of hanging it.
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) frames(1);
        assertTrue(c.getAsBoolean());
    }

    private ShadowCanvas draw() {
        // A fresh canvas each call, so the recorded history holds only the current frame's
        // drawing.
        Canvas c = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        v.draw(c);
        return shadowOf(c);
    }

    /** Null while the ball blinks off; it is drawn before the charge dots. */
    private float[] ball() {
        ShadowCanvas c = draw();
        // If exactly as many circles were drawn as there are charge dots, the ball was skipped
        // this frame. For example, with two charges per side, 4 circles means hidden and 5 means
        // circle 0 is the ball.
        int dots = paddle("bottomPaddle").getCharges() + paddle("topPaddle").getCharges();
        if (c.getCirclePaintHistoryCount() == dots) return null;
        ShadowCanvas.CirclePaintHistoryEvent e = c.getDrawnCircle(0);
        return new float[]{e.centerX, e.centerY};
    }

    private Paddle paddle(String field) {
        // The paddles are private fields of the view, read by name; the strings must match the
        // view's field names.
        return org.robolectric.util.ReflectionHelpers.getField(v, field);
    }

    /** The charge dots drawn on the bottom and on the top side. */
    private int[] dots() {
        ShadowCanvas c = draw();
        int[] n = new int[2];
        for (int i = 0; i < c.getCirclePaintHistoryCount(); i++) {
            float y = c.getDrawnCircle(i).centerY;
            // Dots are told apart by exact centre y: h - 3 - 3R for the bottom row and 3R + 3 for
            // the top row; any other circle is not counted.
            if (y == h - 3 - 3 * R) n[0]++; else if (y == 3 * R + 3) n[1]++;
        }
        return n;
    }

    private int bg() {
        // Reads the window's decor background, which these tests expect to be a plain
        // ColorDrawable.
        return ((ColorDrawable) ctl.get().getWindow().getDecorView().getBackground()).getColor();
    }

    private int speed() {
        // Parses the digits after the seven characters of "Speed: "; this throws if no speed text
        // was drawn.
        return Integer.parseInt(text("Speed: ").substring(7));
    }

    private String text(String prefix) {
        ShadowCanvas c = draw();
        String x;
        // Returns the first text in this frame that starts with prefix, or null when none was
        // drawn.
        for (int i = 0; i < c.getTextHistoryCount(); i++) if ((x = c.getDrawnTextEvent(i).text).startsWith(prefix)) return x;
        return null;
    }

    private float[] moving() throws Exception {
        // A one-element array lets the lambda keep the last ball position it saw.
        float[][] b = new float[1][];
        // Waits until the ball is visible and has left the centre row h / 2, meaning the round is
        // under way.
        until(() -> (b[0] = ball()) != null && b[0][1] != h / 2);
        return b[0];
    }

    private void touch(int action, float... xy) {
        // Coordinates come as x,y pairs, and pointer i gets id i. For example, touch(ACTION_MOVE,
        // 50, h - 5, 250, 5) sends one pointer near the bottom and one near the top.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties(); pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords(); pc[i].x = xy[2 * i]; pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void dodge(BooleanSupplier done) throws Exception {
        // Each frame the bottom pointer is moved to the side away from the ball (right edge when
        // the ball is left of centre), so the bottom paddle misses. best records the score before
        // the miss resets it.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++, frames(1)) {
            float[] b = ball();
            if (b != null) touch(ACTION_MOVE, b[0] < w / 2 ? w - 1 : 0, h - 5);
            best = Math.max(best, s.getScore());
        }
    }

    private ShadowSoundPool pool() throws Exception {
        // Reaches SoundManager's private pool by reflection; clearPlayed means only sounds played
        // after this call are reported.
        Field f = SoundManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        ShadowSoundPool p = shadowOf((SoundPool) f.get(SoundManager.getInstance(app)));
        p.clearPlayed();
        return p;
    }

    @Test
    public void playsRoundsUntilAPaddleRunsOutThenATapStartsAgain() throws Exception {
        set("1", 1, 8, "new");
        ShadowSoundPool pool = pool();
        start(0, 1);
        // Both sides start with two charge dots.
        assertArrayEquals(new int[]{2, 2}, dots());
        float[] centre = {w / 2, h / 2};
        boolean hidden = false;
        // For up to 20 frames the ball must sit exactly at the centre until it blinks off at least
        // once.
        for (int i = 0; i < 20 && !hidden; i++, frames(1)) {
            float[] b = ball();
            if (b == null) hidden = true; else assertArrayEquals(centre, b, 0);
        }
        assertTrue(hidden);
        float[] b = moving();
        int speed0 = speed();
        boolean bounced = false;
        // The bottom pointer tracks 25 px left of the ball, clamped at 0, to keep returning it.
        // This goes on until the score reaches 3 and at least one wall bounce was seen.
        for (int i = 0; i < 600 && (s.getScore() < 3 || !bounced); i++) {
            touch(ACTION_MOVE, Math.max(0, b[0] - 25), h - 5);
            frames(1);
            float px = b[0];
            b = ball();
            // The ball's centre never leaves the range R to w - R.
            assertTrue(b[0] >= R && b[0] <= w - R);
            // A bounce counts when the previous x was within 1 px of a wall and the new x moved
            // back away from it.
            bounced |= px >= w - R - 1 && b[0] < px || px <= R + 1 && b[0] > px;
        }
        assertTrue(bounced);
        assertTrue(speed() > speed0);
        // The high score equals the rally's score; best is seeded here for later checks.
        assertEquals(best = s.getScore(), s.getHighScore());
        // Dodging until the score is 0 makes the bottom side miss once.
        dodge(() -> s.getScore() == 0);
        frames(1);
        // After a miss the view is ready again with the ball centred, and the bottom side has lost
        // one dot.
        assertTrue(v.isReady());
        assertArrayEquals(centre, ball(), 0);
        assertArrayEquals(new int[]{1, 2}, dots());
        assertTrue(pool.wasResourcePlayed(tap_new_2));
        assertFalse(pool.wasResourcePlayed(tap_new_1));
        // A second miss leaves the bottom side without dots and ends the game.
        dodge(() -> !v.isReady());
        assertFalse(v.isReady());
        assertEquals("Player 2 wins - tap to play again", text("Player 2 wins"));
        assertArrayEquals(new int[]{0, 2}, dots());
        // The high score stays at the best rally even though the current score has reset.
        assertEquals(best, s.getHighScore());
        for (int id : new int[]{tap_new_1, tap_new_3, tap_new_4}) assertTrue(pool.wasResourcePlayed(id));
        // With the "new" sound set chosen, no sound from the old set is played.
        assertFalse(pool.wasResourcePlayed(tap_old_3));
        // A tap while the game is over starts a fresh round at the centre.
        touch(ACTION_DOWN, w / 2, h / 2);
        assertTrue(v.isReady());
        assertArrayEquals(centre, ball(), 0);
    }

    @Test
    public void computerPaddlesSnapOntoTheBallWithStrategyOne() throws Exception {
        set("1", 2, 8, null);
        start(0, 0);
        Paddle bottom = paddle("bottomPaddle"), top = paddle("topPaddle");
        moving();
        for (int i = 0; i < 200 && s.getScore() < 2; i++) {
            frames(1);
            float x = ball()[0];
            // With strategy "1" both computer paddles stay within 1 px of the ball's x on every
            // frame.
            assertEquals(x, bottom.getCenterX(), 1);
            assertEquals(x, top.getCenterX(), 1);
        }
        assertEquals(2, s.getScore());
        // Points scored with no human player leave the high score at 0.
        assertEquals(0, s.getHighScore());
    }

    @Test
    public void playersTakePaddlesByTouchTrackballAndTilt() throws Exception {
        set("1", 2, 0, null);
        start(0, 0);
        Paddle bottom = paddle("bottomPaddle"), top = paddle("topPaddle");
        // Neither paddle is active until input arrives.
        assertFalse(bottom.enabled || top.enabled);
        float c = bottom.getCenterX();
        // A trackball move of 1 enables the bottom paddle and shifts its target 80 px right.
        assertTrue(v.onTrackballEvent(MotionEvent.obtain(0, 0, ACTION_MOVE, 1, 0, 0)));
        assertTrue(bottom.enabled);
        assertEquals(c + 80, bottom.targetX, 0);
        // A touch near the top edge enables the top paddle.
        touch(ACTION_DOWN, 100, 5);
        assertTrue(top.enabled);
        // Two pointers in one event: the one near the bottom sets the bottom centre to 50, the one
        // near the top sets the top centre to 250.
        touch(ACTION_MOVE, 50, h - 5, 250, 5);
        frames(1);
        assertEquals(50, bottom.getCenterX(), 0);
        assertEquals(250, top.getCenterX(), 0);

        SensorManager sm = app.getSystemService(SensorManager.class);
        android.hardware.Sensor acc = ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        // Clears the sensor singleton so the next activity fetches the accelerometer that was just
        // added.
        org.robolectric.util.ReflectionHelpers.setStaticField(sensor.Sensor.class, "instance", null);
        // Bottom id 2 enables the bottom paddle as soon as the activity starts.
        start(0, 2);
        assertTrue(paddle("bottomPaddle").enabled);
        // An x acceleration of minus half of gravity puts the target at three quarters of the
        // width; for example 240 when w is 320.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(acc).setValues(new float[]{-SensorManager.GRAVITY_EARTH / 2, 0, 0}).setTimestamp(1).build());
        assertEquals((int) (w * 0.75f), paddle("bottomPaddle").targetX, 0);
    }

    @Test
    public void centreTapPausesAndLeavingStopsTheLoop() throws Exception {
        set("1", 2, 8, null);
        // Forced landscape and background 2 must both be applied by the new activity.
        s.setLandscapeForced(true);
        s.setBackground(2);
        start(0, 0);
        GameActivity a = ctl.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(app.getColor(res.R.color.background_2), bg());
        moving();
        // A tap at the centre pauses: the ball stays frozen for three frames and "Paused" is
        // drawn.
        touch(ACTION_DOWN, w / 2, h / 2);
        float[] b = ball();
        frames(3);
        assertArrayEquals(b, ball(), 0);
        assertNotNull(text("Paused"));
        // A second centre tap resumes, so the ball's y changes again.
        touch(ACTION_DOWN, w / 2, h / 2);
        frames(3);
        assertNotEquals(b[1], ball()[1], 0);
        // After pause and stop the ball must not move. It is sampled after two more frames so the
        // stop has taken effect first.
        ctl.pause().stop();
        frames(2);
        b = ball();
        frames(3);
        assertArrayEquals(b, ball(), 0);
        // A background changed while stopped shows once the activity is restarted and resumed.
        s.setBackground(3);
        ctl.restart().start().resume();
        frames(3);
        assertNotEquals(b[1], ball()[1], 0);
        assertEquals(app.getColor(res.R.color.background_3), bg());
        // The back key is consumed by the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ctl.pause().stop().destroy();
    }

    @Test
    public void effectsAndMusicFollowTheSoundSettings() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the test can count music players and follow the
        // current one.
        ShadowMediaPlayer.setCreateListener((p, sh) -> players.add(p));
        set("1", 2, 8, "old");
        ShadowSoundPool pool = pool();
        start(0, 0);
        // Starting the game creates exactly one player, started and looping.
        assertEquals(1, players.size());
        MediaPlayer m = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(m).getState());
        assertTrue(m.isLooping());
        until(() -> s.getScore() == 1);
        // Effects come from the "old" set chosen in set, never from the new one.
        assertTrue(pool.wasResourcePlayed(tap_old_3));
        assertFalse(pool.wasResourcePlayed(tap_new_3));
        // While muted, a point plays no effect.
        s.setMuted(true);
        pool.clearPlayed();
        until(() -> s.getScore() == 2);
        assertFalse(pool.wasResourcePlayed(tap_old_3));
        ctl.pause();
        // Pausing releases the music player, which puts it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(m).getState());
        s.setMuted(false);
        ctl.resume();
        // Resuming creates a second player and starts it.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(m = players.get(1)).getState());
        // Calling startMusic again releases the current player and starts a third.
        SoundManager.getInstance(app).startMusic();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(m).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(2)).getState());
        ctl.pause();
        s.setMusicMuted(true);
        // With music muted, a new activity creates no player, so the count stays at 3.
        start(0, 0);
        assertEquals(3, players.size());
    }

    @Test
    public void roundStartsAtTheChosenSpeedOnADenseScreen() throws Exception {
        set("1", 2, 8, null);
        start(0, 0);
        // Rebuilding at xhdpi converts the speed setting of 8 dp at the denser scale. The round
        // starts at the default speed plus half of those pixels; for example, if 8 dp is 16 px, 8
        // is added.
        RuntimeEnvironment.setQualifiers("+xhdpi");
        start(0, 0);
        moving();
        assertEquals(Math.round(Ball.DEFAULT_SPEED + view.util.ViewUtils.dpToPx(8) / 2), speed());
    }
}
