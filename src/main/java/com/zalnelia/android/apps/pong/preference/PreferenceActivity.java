/*
 * Hosts the settings screen: it wires the layout's rows and check boxes to dialogs that read and
 * store values through one lazily fetched GameSettings instance, and keeps the labels and the
 * window colours in step with what is stored. onCreate must run initViews before syncCheckBoxes
 * and applyTheme, because the views and their listeners are found and attached there. Each
 * dialog's result callback writes straight to the settings and, where a label or colour depends on
 * it, refreshes that view at once. Tapping the version row enough times switches on a hidden
 * developer section, and another row switches it off again.
 */
package com.zalnelia.android.apps.pong.preference;

import res.R;

import settings.GameSettings;

import dialog.DialogHelper;

import feedback.FeedbackLauncher;

import intents.IntentUtils;

import view.util.StatusBarUtils;
import view.util.ViewUtils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;

import java.util.Arrays;
import java.util.Locale;

public class PreferenceActivity extends Activity implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * Counts taps on the version row until developer mode turns on. It is reset only by
     * disableDeveloperMode.
     */
    private int tapCount;
    private AppCompatCheckBox muteCB;
    private AppCompatCheckBox musicCB;
    private TextView statusTV;
    private TextView mLandscapeTextView;

    private GameSettings prefs;

    /**
     * DialogHelper holds dialog listeners only weakly, so the open dialog's listener is kept here.
     */
    private DialogHelper.SeekListener seekListener;
    private DialogHelper.ConfirmListener confirmListener;

    /**
     * Fetches the shared settings instance on first use and caches it in the field, so later calls
     * skip the lookup.
     */
    private GameSettings getPrefs() {
        if (this.prefs == null) {
            this.prefs = GameSettings.getInstance(this);
        }
        return this.prefs;
    }

    /**
     * Finds every view the other methods use and makes this activity the click and check listener
     * for all of them, then fills the high-score and landscape labels.
     */
    private void initViews() {
        this.muteCB = this.findViewById(R.id.mute_checkbox);
        this.muteCB.setOnCheckedChangeListener(this);
        this.musicCB = this.findViewById(R.id.music_checkbox);
        this.musicCB.setOnCheckedChangeListener(this);
        mLandscapeTextView = findViewById(R.id.landscape_text_view);
        this.statusTV = this.findViewById(R.id.stats);
        final TextView versionTV = this.findViewById(R.id.version_textview);
        ViewUtils.setTextIfNotNull(versionTV, "Version: 1.00.25");
        this.findViewById(R.id.language).setOnClickListener(this);
        this.findViewById(R.id.color).setOnClickListener(this);
        this.findViewById(R.id.offset).setOnClickListener(this);
        this.findViewById(R.id.ball_count).setOnClickListener(this);
        this.findViewById(R.id.strategy).setOnClickListener(this);
        this.findViewById(R.id.sounds).setOnClickListener(this);
        this.findViewById(R.id.score).setOnClickListener(this);
        this.findViewById(R.id.credits).setOnClickListener(this);
        this.findViewById(R.id.suggestion).setOnClickListener(this);
        this.findViewById(R.id.uninstall).setOnClickListener(this);
        this.findViewById(R.id.version_frame).setOnClickListener(this);
        this.findViewById(R.id.change_landscape_layout).setOnClickListener(this);
        this.findViewById(R.id.write_file_system).setOnClickListener(this);

        final View dev = this.findViewById(R.id.dev_box);
        // The developer section starts hidden unless developer mode was already stored.
        dev.setVisibility(this.getPrefs().isDeveloper() ? View.VISIBLE : View.GONE);

        this.updateStatusLabel();
        updateLandscapeTextView();
    }

    private void syncCheckBoxes() {
        // Read first: checking the mute box also checks and stores music mute.
        final boolean musicMuted = this.getPrefs().isMusicMuted();
        if (this.muteCB != null) {
            this.muteCB.setChecked(this.getPrefs().isMuted());
        }

        if (this.musicCB != null) {
            // Restores the stored music state, which the mute box's listener may just have
            // overwritten with true. setChecked fires onCheckedChanged, so this value is stored
            // again.
            this.musicCB.setChecked(musicMuted);
        }
    }

    /**
     * Tracing from tapCount 0: taps 1 and 2 are silent, taps 3 to 16 show the counts 2 to 15, and
     * tap 17 finds tapCount at 16 and turns on developer mode. tapCount is not incremented after
     * that, and later taps take the first branch.
     */
    private void onVersionTapped() {
        if (this.getPrefs().isDeveloper()) {
            Toast.makeText(this, "You are a developer.", Toast.LENGTH_SHORT).show();
        } else if (this.tapCount == 16) {
            Toast.makeText(this, "Developer settings activated.", Toast.LENGTH_SHORT).show();
            this.findViewById(R.id.dev_box).setVisibility(View.VISIBLE);
            this.getPrefs().setDeveloper(true);
        } else if (this.tapCount < 16) {
            if (this.tapCount >= 2) {
                final Toast toast = Toast.makeText(this, String.valueOf(this.tapCount), Toast.LENGTH_SHORT);
                toast.show();
                // Cancels the count toast after 700 ms, so quick taps show fresh numbers instead
                // of queuing long toasts.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 700);
            }
            this.tapCount++;
        }
    }

    private void showSoundSetChooser() {
        // The two arrays are matched by index: the chosen label's position picks the stored value
        // from the values array.
        final String[] colors = this.getResources().getStringArray(R.array.color_array);
        final String[] values = this.getResources().getStringArray(R.array.color_values_array);
        DialogHelper.showListDialog(
                this,
                this.getString(R.string.preference_choose_theme),
                Arrays.asList(colors),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        PreferenceActivity.this.getPrefs().setSoundSet(values[which]);
                    }
                }
        );
    }

    private void showBallSpeedPicker() {
        // Reads the field directly rather than through getPrefs, so it needs an earlier getPrefs
        // call. initViews makes one.
        if (this.prefs == null) {
            return;
        }
        DialogHelper.showSeekDialog(this, this.getString(R.string.preference_ball_speed), this.prefs.getBallSpeed(),
                15, this.getString(android.R.string.yes),
                seekListener = new DialogHelper.SeekListener() {
                    @Override
                    public String formatValue(int value) {
                        return "+" + value;
                    }

                    @Override
                    public void onValueSelected(int value) {
                        PreferenceActivity.this.prefs.setBallSpeed(value);
                    }
                });
    }

    private void showDifficultyDialog() {
        DialogHelper.showListDialog(this, this.getString(R.string.preference_handicap), Arrays.asList(this.getString(R.string.difficulty_general),
                        this.getString(R.string.general_egyptian),
                        this.getString(R.string.general_apollonien),
                        this.getString(R.string.general_kemetic),
                        this.getString(R.string.general_atlantis),
                        this.getString(R.string.general_meselamin)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The one chosen index is stored as background, handicap and dark
                        // background alike. applyTheme then repaints at once.
                        PreferenceActivity.this.getPrefs().setBackground(which);
                        PreferenceActivity.this.getPrefs().setHandicap(which);
                        PreferenceActivity.this.getPrefs().setDarkBackground(which);
                        PreferenceActivity.this.applyTheme();
                    }
                });
    }

    private void confirmReset() {
        DialogHelper.showConfirmDialog(this, this.getString(R.string.preference_reset_score),
                this.getString(R.string.confirm_reset_score), this.getString(android.R.string.yes), confirmListener = new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        // Refreshes the high-score label once the reset is done. The negative
                        // button gets no listener, so cancelling does nothing.
                        GameSettings.getInstance(PreferenceActivity.this).resetHighScore();
                        PreferenceActivity.this.updateStatusLabel();
                    }
                }, this.getString(android.R.string.no), null);
    }

    private void showLivesPicker() {
        DialogHelper.showSeekDialog(this, this.getString(R.string.preference_score), this.getPrefs()
                        .getLives(), 7, this.getString(android.R.string.yes),
                seekListener = new DialogHelper.SeekListener() {
                    @Override
                    public String formatValue(int value) {
                        return String.valueOf(value);
                    }

                    @Override
                    public void onValueSelected(int value) {
                        PreferenceActivity.this.getPrefs().setLives(value);
                    }
                });
    }

    private void disableDeveloperMode() {
        this.getPrefs().setDeveloper(false);
        this.tapCount = 0;
        this.findViewById(R.id.dev_box).setVisibility(View.GONE);
        // Forced landscape was cleared with developer mode, so the label follows.
        updateLandscapeTextView();
    }

    private void showFeedbackDialog() {
        DialogHelper.showListDialog(this, this.getString(R.string.preference_suggestion), Arrays.
                        asList(
                                this.getString(R.string.suggestion_bug_report),
                                this.getString(R.string.suggestion_gameplay_idea),
                                this.getString(R.string.suggestion_feature_request),
                                this.getString(R.string.suggestion_translation),
                                this.getString(R.string.suggestion_other)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Skips sending any intent when the screen is already closing.
                        if (PreferenceActivity.this.isFinishing()) {
                            return;
                        }

                        final String email = "team@app.example";

                        String subject = "";

                        String text = "";
                        // Items 2 and 4 leave through their own intent and return. Only items 0, 1
                        // and 3 reach the email below, and any other index sends nothing.
                        switch (which) {
                            case 0:
                                subject = "Bug";
                                break;
                            case 1:
                                subject = "Suggestion";
                                break;
                            case 2:
                                FeedbackLauncher.launch(PreferenceActivity.this);
                                return;
                            case 4:
                                IntentUtils.openUrl(PreferenceActivity.this,
                                        "https://play.google.com/apps/testing/com.example.pong");
                                return;
                            case 3:
                                Toast.makeText(PreferenceActivity.this, "Thanks!", Toast.LENGTH_SHORT).show();
                                final Locale locale = Locale.getDefault();

                                subject = "Translation";
                                text = "Here the wrong translation: \n";
                                text += "And the good one: \n";
                                // The language is given by its display name and code, such as
                                // "English (en)".
                                text += "My language: " + locale.getDisplayLanguage() + " (" + locale.getLanguage() + ")";
                                break;
                            default:
                                return;
                        }

                        // Every email that gets here carries the same bracketed prefix ahead of
                        // its subject.
                        subject = "[Pong Fader] " + subject;

                        IntentUtils.sendEmail(PreferenceActivity.this, email, subject, text);
                    }
                });
    }

    private void showStrategyPicker() {
        final String strategy = this.getPrefs().getStrategy();
        // The stored strategy is a numeric string, and a missing one starts the picker at 0.
        DialogHelper.showSeekDialog(this, this.getString(R.string.preference_strategy), strategy == null ? 0 : Integer.parseInt(strategy), 9, this.getString(android.R.string.yes),
                seekListener = new DialogHelper.SeekListener() {
                    @Override
                    public String formatValue(int value) {
                        // Shows the value one higher than the one stored, so a stored 0 reads as
                        // 1.
                        return String.valueOf(value + 1);
                    }

                    @Override
                    public void onValueSelected(int value) {
                        PreferenceActivity.this.getPrefs().setStrategy(String.valueOf(value));
                    }
                });
    }

    private void showLanguageDialog() {
        final String[] languages = this.getResources().getStringArray(R.array.language_array);
        final String[] values = this.getResources().getStringArray(R.array.language_values_array);

        DialogHelper.showListDialog(
                this,
                this.getString(R.string.preference_language),
                Arrays.asList(languages),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceActivity.this.getPrefs().setLanguage(values[which]);
                    }
                }
        );
    }

    private void showCredits() {
        IntentUtils.openUrl(this, this.getString(R.string.credit_url));
    }

    /**
     * Paints the window background and the status bar from the stored colours. It runs at startup
     * and after each difficulty choice.
     */
    private void applyTheme() {
        final GameSettings prefs = GameSettings.getInstance(this);
        this.getWindow().getDecorView().setBackgroundColor(prefs.getBackgroundColor());

        StatusBarUtils.setStatusBarColor(this, prefs.getDarkBackgroundColor());
    }

    /**
     * Opens this screen from any activity.
     */
    public static void start(final Activity activity) {
        final Intent intent = new Intent(activity, PreferenceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Dispatches row clicks by view id. Several ids open dialogs that their names do not describe:
     * color opens the sound set list, score opens lives, offset opens ball speed, ball_count opens
     * strategy, strategy opens difficulty, sounds resets the score and uninstall turns off
     * developer mode.
     */
    @Override
    public void onClick(final View view) {
        final int viewId = view.getId();
        if (viewId == R.id.language) {
            this.showLanguageDialog();
        } else if (viewId == R.id.color) {
            this.showSoundSetChooser();
        } else if (viewId == R.id.score) {
            this.showLivesPicker();
        } else if (viewId == R.id.offset) {
            this.showBallSpeedPicker();
        } else if (viewId == R.id.ball_count) {
            this.showStrategyPicker();
        } else if (viewId == R.id.strategy) {
            this.showDifficultyDialog();
        } else if (viewId == R.id.sounds) {
            this.confirmReset();
        } else if (viewId == R.id.credits) {
            this.showCredits();
        } else if (viewId == R.id.suggestion) {
            this.showFeedbackDialog();
        } else if (viewId == R.id.uninstall) {
            this.disableDeveloperMode();
        } else if (viewId == R.id.version_frame) {
            this.onVersionTapped();
        } else if (viewId == R.id.change_landscape_layout) {
            // Flips the stored landscape flag, then updates the label to show the new state.
            getPrefs().setLandscapeForced(!getPrefs().isLandscapeForced());
            updateLandscapeTextView();
        } else if (viewId == R.id.write_file_system) {
            // Asks for storage write access with request code 0.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_preference);

        this.initViews();
        // Runs after initViews, because it needs the check boxes and triggers their listeners.
        this.syncCheckBoxes();
        this.applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the high score each time the screen comes back into view, so a score changed
        // while it was away is shown.
        this.updateStatusLabel();
    }

    private void updateStatusLabel() {
        final int score = GameSettings.getInstance(this).getHighScore();

        ViewUtils.setTextIfNotNull(this.statusTV, this.getString(R.string.preference_highscore, score));
    }

    private void updateLandscapeTextView() {
        // mLandscapeTextView is assigned in initViews before the first call here.
        mLandscapeTextView.setText(getPrefs().isLandscapeForced() ? "Landscape - ON" : "Landscape - OFF");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final int id = compoundButton.getId();
        if (id == R.id.mute_checkbox) {
            this.getPrefs().setMuted(isChecked);

            // Muting everything also checks the music box, whose listener stores music muted as
            // well. Unchecking mute leaves music as it is.
            if (isChecked && this.musicCB != null) {
                this.musicCB.setChecked(true);
            }
        } else if (id == R.id.music_checkbox) {
            this.getPrefs().setMusicMuted(isChecked);
        }
    }
}
