/*
 * Process-wide game settings that read and write values in the default SharedPreferences, keep the
 * current score in memory and cache the high score. Background choices are stored as indexes 0 to
 * 5 and mapped to colour resources. A change of the normal background is pushed to the registered
 * listeners. Writers use apply, so disk writes finish asynchronously while later reads already see
 * the new value.
 */
package settings;

import res.R;
import sound.SoundManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GameSettings {

  /**
   * Listeners stay registered until removed and are called in registration order by setBackground.
   * The list has no locking of its own.
   */
  private final List listeners = new ArrayList();
  
  private final SharedPreferences prefs;
  private final Context appContext;
  
  private static GameSettings me;
  
  /**
   * score lives only in memory and starts at 0 in each process. highScore caches the stored
   * high_score, and 0 means it has not been loaded yet.
   */
  private int score, highScore;
  
  /**
   * Keeping the application context, not the caller's, stops the singleton from holding on to an
   * activity.
   */
  private GameSettings(Context context) {
    appContext = context.getApplicationContext();
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }
  
  private void saveHighScore(int aScore) {
  	highScore = aScore;
  	prefs.edit().putInt("high_score", aScore).apply();
  }
   
  /**
   * Creates the single instance on the first call, and later calls ignore their context argument.
   * No lock is taken around the check.
   */
  public static GameSettings getInstance(Context context) {
    if (me == null) {
      me = new GameSettings(context);
    }
    return me;
  }
  
	/**
	 * Maps an index to its colour resource. Any index outside 0 to 5, such as 7 or -1, falls back
	 * to the default colour.
	 */
	private int getBackgroundColorRes(int index) {
		switch (index) {
    case 0:
      return R.color.background_default;
    case 1:
      return R.color.background_1;
    case 2:
      return R.color.background_2;
    case 3:
      return R.color.background_3;
    case 4:
      return R.color.background_4;
    case 5:
      return R.color.background_5;
    default:
      return R.color.background_default;
    }
	}

	/**
	 * Same mapping for the dark variants, with the same fallback to the dark default.
	 */
	private int getBackgroundDarkColorRes(int index) {
		switch (index) {
    case 0:
      return R.color.background_dark_default;
    case 1:
      return R.color.background_dark_1;
    case 2:
      return R.color.background_dark_2;
    case 3:
      return R.color.background_dark_3;
    case 4:
      return R.color.background_dark_4;
    case 5:
      return R.color.background_dark_5;
    default:
      return R.color.background_dark_default;
    }
	}
  
  private void notifyBackgroundChanged(int resId) {
    for (Iterator iter = listeners.iterator(); iter.hasNext();) {
      BackgroundListener l = (BackgroundListener)iter.next();
      l.onBackgroundChanged(resId);
    }
  }
    
  public void addBackgroundListener(BackgroundListener aListener) {
    listeners.add(aListener);
  }

  /**
   * Adds to the running score and, unless letBounce is true, saves the score as the new high score
   * when it beats the current one. Example: with a high score of 120 and a score of 100,
   * addScore(30, false) makes the score 130 and saves 130, while addScore(30, true) also makes it
   * 130 but saves nothing.
   */
  public void addScore(int aScore, boolean letBounce) {
  	score += aScore;
  	if (!letBounce && score > getHighScore()) {
      saveHighScore(score);
    }
  }
  
  public int getBallSpeed() {
  	return prefs.getInt("ball_speed", 0);
  }
    
  public int getScore() {
  	return score;
  }
  
  /**
   * Resolves the stored index to a colour int through ContextCompat, unlike
   * getDarkBackgroundColor. getBackgroundIndex already limits the index to 0 to 5, so every case
   * sets resId.
   */
  public int getBackgroundColor() {
  	int backgroundIndex = getBackgroundIndex();
  	int resId = R.color.background_default;
    switch (backgroundIndex) {
    case 0:
      resId = R.color.background_default;
      break;
    case 1:
      resId = R.color.background_1;
      break;
    case 2:
      resId = R.color.background_2;
      break;
    case 3:
      resId = R.color.background_3;
      break;
    case 4: 
      resId = R.color.background_4;
      break;
    case 5:
      resId = R.color.background_5;
      break;
    }
  	return ContextCompat.getColor(appContext, resId);
  }
  
  /**
   * Returns the R.color resource id directly, not a color resolved through
   * ContextCompat.getColor.
   */
  public int getDarkBackgroundColor() {
  	int backgroundIndex = getDarkBackgroundIndex();
  	return getBackgroundDarkColorRes(backgroundIndex);
  }
  
  /**
   * Stored values 0 to 5 are kept as they are, and any other stored value, such as 9, reads as 0.
   */
  public int getDarkBackgroundIndex() {
  	int backgroundIndex = prefs.getInt("game_background_dark", 0);
  	switch (backgroundIndex) {
    case 0:
      backgroundIndex = 0;
      break;
    case 1:
      backgroundIndex = 1;
      break;
    case 2:
      backgroundIndex = 2;
      break;
    case 3:
      backgroundIndex = 3;
      break;
    case 4:
      backgroundIndex = 4;
      break;
    case 5:
      backgroundIndex = 5;
      break;
    default:
      backgroundIndex = 0;
      break;
    }
  	return backgroundIndex;
  }
  
  /**
   * Same clamping as the dark index: a stored 0 to 5 is kept and anything else reads as 0.
   */
  public int getBackgroundIndex() {
  	int backgroundIndex = prefs.getInt("game_background", 0);
  	switch (backgroundIndex) {
    case 0:
      backgroundIndex = 0;
      break;
    case 1:
      backgroundIndex = 1;
      break;
    case 2:
      backgroundIndex = 2;
      break;
    case 3:
      backgroundIndex = 3;
      break;
    case 4:
      backgroundIndex = 4;
      break;
    case 5:
      backgroundIndex = 5;
      break;
    default:
      backgroundIndex = 0;
      break;
    }
  	return backgroundIndex;
  }
  
  /**
   * Defaults to a handicap of 4 when nothing has been stored, and getLives defaults to 2.
   */
  public int getHandicap() {
  	return prefs.getInt("handicap", 4);
  }
  
  /**
   * A cached 0 triggers a reread, so a stored high score of 0 is fetched from preferences on every
   * call.
   */
  public int getHighScore() {
  	if (highScore == 0)
  		highScore = prefs.getInt("high_score", 0);
    return highScore;
  }
  
  public int getLives() {
  	return prefs.getInt("lives", 2);
  }
  
  /**
   * Returns null when no sound set has been stored; getStrategy and getLanguage behave the same
   * way.
   */
  public String getSoundSet() {
  	return prefs.getString("sound_set", null);
  }
  
  public String getStrategy() {
  	return prefs.getString("strategy", null);
  }
  
  public boolean isDeveloper() {
  	return prefs.getBoolean("is_developer", false);
  }
  
  public boolean isLandscapeForced() {
  	return prefs.getBoolean("is_landscape_forced", false);
  }
  
  public boolean isMusicMuted() {
	  return prefs.getBoolean("music_muted", false);
  }
  
  public boolean isMuted() {
  	return prefs.getBoolean("muted", false);
  }
  
  public void removeBackgroundListener(BackgroundListener aListener) {
    listeners.remove(aListener);
  }
  
  public void resetScore() {
  	score = 0;
  }
    
  /**
   * Writes 0 both to the cache and to preferences, and the next getHighScore rereads that stored
   * 0.
   */
  public void resetHighScore() {
  	saveHighScore(0);
  }
    
  public void setBallSpeed(int newSpeed) {
  	prefs.edit().putInt("ball_speed", newSpeed).apply();
  }
  
  /**
   * Listeners get the colour resource id, not a resolved colour. An index outside 0 to 5 is stored
   * as given, but listeners are told the default resource. setDarkBackground notifies nobody.
   */
  public void setBackground(int backgroundIndex) {
  	prefs.edit().putInt("game_background", backgroundIndex).apply();
    notifyBackgroundChanged(getBackgroundColorRes(backgroundIndex));
  }
  
  public void setDarkBackground(int backgroundIndex) {
  	prefs.edit().putInt("game_background_dark", backgroundIndex).apply();
  }
  
  public void setHandicap(int aValue) {
  	prefs.edit().putInt("handicap", aValue).apply();
  }
  
  /**
   * Turning developer mode off also clears forced landscape, while turning it on leaves that
   * setting as it was.
   */
  public void setDeveloper(boolean aState) {
  	prefs.edit().putBoolean("is_developer", aState).apply();
  	if (!aState)
  		setLandscapeForced(aState);
  }
  
  public void setLandscapeForced(boolean aState) {
  	prefs.edit().putBoolean("is_landscape_forced", aState).apply();
  }
  
  public void setLives(int aValue) {
  	prefs.edit().putInt("lives", aValue).apply();
  }
  
  public void setMusicMuted(boolean aValue) {
  	prefs.edit().putBoolean("music_muted", aValue).apply();
  }
  
  public void setMuted(boolean aValue) {
  	prefs.edit().putBoolean("muted", aValue).apply();
  }
  
  /**
   * After storing the value, asks the sound manager to load the sounds for the new set.
   */
  public void setSoundSet(String aValue) {
  	prefs.edit().putString("sound_set", aValue).apply();
  	SoundManager.getInstance(appContext).loadSounds(aValue);
  }
  
  public void setStrategy(String aValue) {
  	prefs.edit().putString("strategy", aValue).apply();
  }

  public String getLanguage() {
  	return prefs.getString("language", null);
  }

  public void setLanguage(String aValue) {
  	prefs.edit().putString("language", aValue).apply();
  }
 
  /**
   * Receives the R.color resource id of the newly chosen background, not a colour value.
   */
  public static interface BackgroundListener {

    void onBackgroundChanged(int resId);
  }
}
