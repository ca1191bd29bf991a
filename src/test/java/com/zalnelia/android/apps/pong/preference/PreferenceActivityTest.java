/*
 * Tests the settings screen. Before each test the settings and sound singletons are cleared and
 * the current application is taken; some tests then seed values, and open builds the activity. tap
 * clicks a row and returns the dialog it opened. pick chooses a list item, and seek drives the
 * seek-bar dialog and confirms it. Assertions then read GameSettings, shared preferences, intents,
 * toasts and the window. The row ids do not match the settings they change: color picks the sound
 * set, strategy the background, sounds resets the high score, ball_count sets the strategy, score
 * the lives and offset the ball speed.
 */
package com.zalnelia.android.apps.pong.preference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;

import com.zalnelia.android.apps.pong.launcher.LauncherActivity;

import res.R;
import settings.GameSettings;
import sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {
    private Application app;
    private PreferenceActivity a;

    @Before
    public void setUp() {
        // The singletons keep the SharedPreferences of an earlier test's application: start fresh.
        ReflectionHelpers.setStaticField(GameSettings.class, "me", null);
        // The sound manager is rebuilt too, so it reads the fresh settings of this test's
        // application.
        ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void forgetSettings() {
        // A language chosen here would otherwise reach later tests' activities.
        ReflectionHelpers.setStaticField(GameSettings.class, "me", null);
    }

    private GameSettings gs() { return GameSettings.getInstance(app); }

    private void open() { a = Robolectric.buildActivity(PreferenceActivity.class).setup().get(); }

    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private AlertDialog tap(int id) {
        a.findViewById(id).performClick();
        idle();
        // The latest dialog shown, cast to AlertDialog; a row that opens another dialog type would
        // fail here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(int id, int item) { shadowOf(tap(id)).clickOnItem(item); idle(); }

    private String[] items(AlertDialog d) {
        return Arrays.stream(shadowOf(d).getItems()).map(CharSequence::toString).toArray(String[]::new);
    }

    private String[] arr(int id) { return app.getResources().getStringArray(id); }

    /**
     * The dialog's view is a LinearLayout with the label TextView first and the SeekBar second.
     * seek checks max and stored progress, sets value, returns the label as it reads before
     * confirming, then confirms and requires the dialog to be closed.
     */
    private String seek(int id, int max, int stored, int value) {
        final AlertDialog d = tap(id);
        final LinearLayout box = (LinearLayout) shadowOf(d).getView();
        final SeekBar bar = (SeekBar) box.getChildAt(1);
        assertEquals(max, bar.getMax());
        assertEquals(stored, bar.getProgress());
        bar.setProgress(value);
        final String shown = ((TextView) box.getChildAt(0)).getText().toString();
        System.gc();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        return shown;
    }

    private String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private Intent next() { return shadowOf(a).getNextStartedActivity(); }

    @Test
    public void chosenLanguageIsStoredAndShownByTheNextScreen() {
        open();
        final AlertDialog d = tap(R.id.language);
        assertArrayEquals(arr(R.array.language_array), items(d));
        shadowOf(d).clickOnItem(1);
        // The choice is stored under "language" as the value matching item 1.
        assertEquals(arr(R.array.language_values_array)[1],
                PreferenceManager.getDefaultSharedPreferences(app).getString("language", null));
        // A launcher built afterwards shows its play label in the chosen language.
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("Spielen", ((TextView) launcher.findViewById(R.id.play)).getText().toString());
    }

    @Test
    public void soundSetIsStoredAndLoaded() {
        final SoundManager sm = SoundManager.getInstance(app);
        open();
        final AlertDialog d = tap(R.id.color);
        assertArrayEquals(arr(R.array.color_array), items(d));
        shadowOf(d).clickOnItem(1);
        // Item 1 is stored as the matching value, and the game-over sound then plays tap_new_1.
        assertEquals(arr(R.array.color_values_array)[1], gs().getSoundSet());
        sm.playGameOverSound();
        final ShadowSoundPool pool = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(sm, "soundPool"));
        assertTrue(pool.wasResourcePlayed(R.raw.tap_new_1));
    }

    @Test
    public void ballSpeedSlider() {
        gs().setBallSpeed(3);
        open();
        // Stored speed 3 opens at progress 3 of 15; moving to 7 labels "+7" and stores 7.
        assertEquals("+7", seek(R.id.offset, 15, 3, 7));
        assertEquals(7, gs().getBallSpeed());
    }

    @Test
    public void strategySliderStoresWhatTheGameReads() {
        gs().setStrategy("4");
        open();
        // Stored "4" opens at progress 4 of 9. Progress 9 is labelled "10" but stored as "9", the
        // string the strategies array holds at 9.
        assertEquals("10", seek(R.id.ball_count, 9, 4, 9));
        assertEquals("9", gs().getStrategy());
        assertEquals(arr(R.array.strategies)[9], gs().getStrategy());
    }

    @Test
    public void backgroundChangesAtOnce() {
        open();
        final AlertDialog d = tap(R.id.strategy);
        // Six backgrounds are offered. Picking 3 stores both the background index and the handicap
        // as 3, and recolours the window and status bar without reopening.
        assertEquals(6, items(d).length);
        shadowOf(d).clickOnItem(3);
        assertEquals(3, gs().getBackgroundIndex());
        assertEquals(3, gs().getHandicap());
        assertEquals(app.getColor(R.color.background_3),
                ((ColorDrawable) a.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(app.getColor(R.color.background_dark_3), a.getWindow().getStatusBarColor());
    }

    @Test
    public void livesSlider() {
        open();
        // Lives open at progress 2 of 7; choosing 5 stores 5.
        assertEquals("5", seek(R.id.score, 7, 2, 5));
        assertEquals(5, gs().getLives());
    }

    @Test
    public void highScoreResetAfterYes() {
        // A non-final score of 42 becomes the high score shown on the stats line.
        gs().addScore(42, false);
        open();
        assertEquals("High score: 42", text(R.id.stats));
        final AlertDialog d = tap(R.id.sounds);
        System.gc();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, gs().getHighScore());
        assertEquals("High score: 0", text(R.id.stats));
    }

    @Test
    public void creditsAndSuggestions() {
        open();
        // Credits open a view intent on the credit_url string.
        a.findViewById(R.id.credits).performClick();
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(a.getString(R.string.credit_url), i.getDataString());
        // Items 0 to 3 send mail with a subject per item. Item 3's text ends with the current
        // language in parentheses, and item 4 opens a view intent instead.
        pick(R.id.suggestion, 0);
        i = next();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("[Pong Fader] Bug", i.getStringExtra(Intent.EXTRA_SUBJECT));
        pick(R.id.suggestion, 1);
        assertEquals("[Pong Fader] Suggestion", next().getStringExtra(Intent.EXTRA_SUBJECT));
        pick(R.id.suggestion, 2);
        assertEquals("[Pong Fader] Feature request", next().getStringExtra(Intent.EXTRA_SUBJECT));
        pick(R.id.suggestion, 3);
        i = next();
        assertEquals("[Pong Fader] Translation", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith("(" + Locale.getDefault().getLanguage() + ")"));
        pick(R.id.suggestion, 4);
        i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://play.google.com/apps/testing/com.example.pong", i.getDataString());
    }

    @Test
    public void seventeenTapsMakeADeveloper() {
        open();
        final View dev = a.findViewById(R.id.dev_box);
        assertEquals(View.GONE, dev.getVisibility());
        // The first two taps show nothing; from the third, tap t shows the toast t - 1, so sixteen
        // taps leave 14 toasts.
        for (int t = 1; t <= 16; t++) {
            a.findViewById(R.id.version_frame).performClick();
            assertEquals(Math.max(0, t - 2), ShadowToast.shownToastCount());
            if (t > 2) assertEquals(String.valueOf(t - 1), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(gs().isDeveloper());
        a.findViewById(R.id.version_frame).performClick();
        // The seventeenth tap makes the user a developer and shows the developer box.
        assertTrue(gs().isDeveloper());
        assertEquals(View.VISIBLE, dev.getVisibility());
        assertEquals("Landscape - OFF", text(R.id.landscape_text_view));
        // The landscape row toggles the stored flag and updates its label.
        a.findViewById(R.id.change_landscape_layout).performClick();
        assertTrue(gs().isLandscapeForced());
        assertEquals("Landscape - ON", text(R.id.landscape_text_view));
        a.findViewById(R.id.write_file_system).performClick();
        // The storage row asks for the write permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Uninstall clears the developer flag and forced landscape, and hides the box.
        a.findViewById(R.id.uninstall).performClick();
        assertFalse(gs().isDeveloper());
        assertFalse(gs().isLandscapeForced());
        assertEquals(View.GONE, dev.getVisibility());
        assertEquals("Landscape - OFF", text(R.id.landscape_text_view));
        a.findViewById(R.id.version_frame).performClick();
        // Fifteen toasts in total after this tap, one more than after the sixteenth tap.
        assertEquals(15, ShadowToast.shownToastCount());
    }

    @Test
    public void aDevelopersTapOnlySaysSo() {
        // A user who is already a developer gets one toast saying so and keeps the flag.
        gs().setDeveloper(true);
        open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.dev_box).getVisibility());
        a.findViewById(R.id.version_frame).performClick();
        assertEquals("You are a developer.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(gs().isDeveloper());
    }

    @Test
    public void muteAndMusicBoxes() {
        // A checked music box means music is muted; clicking it unmutes.
        gs().setMusicMuted(true);
        open();
        final CheckBox mute = a.findViewById(R.id.mute_checkbox), music = a.findViewById(R.id.music_checkbox);
        assertTrue(music.isChecked());
        music.performClick();
        assertFalse(gs().isMusicMuted());
        // Muting all sound also checks and stores music mute, while unmuting effects leaves music
        // muted.
        mute.performClick();
        assertTrue(gs().isMuted());
        assertTrue(music.isChecked());
        assertTrue(gs().isMusicMuted());
        mute.performClick();
        assertFalse(gs().isMuted());
        assertTrue(gs().isMusicMuted());
    }
}
