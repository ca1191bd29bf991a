/*
 * Hosts the game view full screen and ties it to the activity lifecycle. onCreate passes the
 * configured names to the view as music and sound-effect names, marks each side as human or AI,
 * and starts the frame loop. onResume reapplies theme colors, resumes the view and starts music.
 * onPause stops the music, onStop pauses the view, and onDestroy releases it.
 */
package com.zalnelia.android.apps.pong.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import config.GameConfig;
import res.R;
import settings.GameSettings;
import sound.SoundManager;
import view.util.StatusBarUtils;

public class GameActivity extends Activity {

    private GameView gameView;
    protected PowerManager.WakeLock wakeLock;

    /**
     * Runs on every resume, so color changes made in settings show when returning to the game.
     */
    private void applyWindowTheme() {
        GameSettings settings = GameSettings.getInstance(this);

        getWindow().getDecorView().setBackgroundColor(settings.getBackgroundColor());
        StatusBarUtils.setStatusBarColor(this, settings.getDarkBackgroundColor());
    }

    public static void start(final Activity activity) {
        activity.startActivity(new Intent(activity, GameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_game);
        gameView = findViewById(R.id.gameView);

        GameConfig config = GameConfig.getInstance();

        // Player 1's name is passed as a music name, and a non-null name also marks the bottom
        // side as human.
        String p1m = config.getPlayer1Name();
        if (p1m != null) {
            gameView.setMusic(p1m);
        }
        String p2sfx = config.getPlayer2Name();
        if (p2sfx != null) {
            gameView.setSoundEffect(p2sfx);
        }

        boolean human1 = p1m != null || config.isPlayer1Human();
        boolean human2 = p2sfx != null || config.isPlayer2Human();
        gameView.setHumanPlayers(human1, human2);

        // If the view has no size yet, runFrame retries itself every 16 ms until layout gives it
        // one.
        gameView.runFrame();

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        boolean isLandscape = GameSettings.getInstance(this).isLandscapeForced();
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onDestroy() {
        if (gameView != null) {
            gameView.release();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check means a held Back key releases the view only on the first press
        // event. The default Back handling still runs afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (gameView != null) {
                gameView.release();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        SoundManager.getInstance(this).stopMusic();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyWindowTheme();

        if (gameView != null) {
            // Sets animating again and restarts the frame loop that pause stopped in onStop.
            gameView.resume();
        }
        // Started on every resume, as onPause stops it.
        SoundManager.getInstance(this).startMusic();
    }

    @Override
    protected void onStop() {
        if (gameView != null) {
            gameView.pause();
        }
        super.onStop();
    }
}
