package sound;

import res.R;
import util.RandomUtils;
import util.StringUtils;
import settings.GameSettings;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Singleton sound controller that plays short effects via {@link SoundPool} and
 * manages background music via {@link MediaPlayer}.
 */
public final class SoundManager {
	private static SoundManager instance;
	private final SoundPool soundPool;
	private Context context;

	protected int gameOverSoundId;
	protected int pointLostSoundId;
	protected int paddleHitSoundId;
	protected int wallHitSoundId;

	protected MediaPlayer musicPlayer;

	private SoundManager(Context context) {
		// At most three effects play at once; when all three streams are busy, the pool stops one
		// to start the new one.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// Only the application context is kept, so this long-lived singleton does not hold on to
		// an Activity.
		this.context = context.getApplicationContext();

		GameSettings settings = GameSettings.getInstance(context);
		loadSounds(settings.getSoundSet());
	}

	/**
	 * Creates the singleton instance using the provided {@link Context}.
	 * @param context a context; its application context is kept.
	 * @return the shared {@link SoundManager} instance.
	 */
	public static SoundManager getInstance(Context context) {
		// The context of the first call decides the instance; contexts passed in later calls are
		// ignored.
		if (instance == null) {
			instance = new SoundManager(context);
		}

		return instance;
	}

	/**
	 * Plays the specified sound effect if sounds are not muted.
	 * @param id the {@link SoundPool} identifier to play.
	 */
	private void playSound(int id) {
		if (GameSettings.getInstance(context).isMuted()) {
			return;
		}

		// Equal left and right volume of 0.07, priority 1, loop 0 (play once) and rate 1.0 (normal
		// speed).
		soundPool.play(id, 0.07f, 0.07f, 1, 0, 1.0f);
	}

	/**
	 * Loads the desired sound set and caches the sound ids.
	 * @param soundSetName the name of the sound set.
	 */
	public void loadSounds(String soundSetName) {
		String[] soundSets = context.getResources().getStringArray(R.array.sound_set_list);
		soundPool.unload(gameOverSoundId);
		soundPool.unload(pointLostSoundId);
		soundPool.unload(paddleHitSoundId);
		soundPool.unload(wallHitSoundId);
		// Index 1 of the sound set list selects the new tap sounds; any other name loads the old
		// set. The list must have at least two entries.
		if (StringUtils.areEqual(soundSetName, soundSets[1])) {
			gameOverSoundId = soundPool.load(context, R.raw.tap_new_1, 1);
			pointLostSoundId = soundPool.load(context, R.raw.tap_new_2, 1);
			paddleHitSoundId = soundPool.load(context, R.raw.tap_new_3, 1);
			wallHitSoundId = soundPool.load(context, R.raw.tap_new_4, 1);
		} else {
			gameOverSoundId = soundPool.load(context, R.raw.tap_old_1, 1);
			pointLostSoundId = soundPool.load(context, R.raw.tap_old_2, 1);
			paddleHitSoundId = soundPool.load(context, R.raw.tap_old_3, 1);
			wallHitSoundId = soundPool.load(context, R.raw.tap_old_4, 1);
		}
	}

	/** Plays the sound of a ball that passed a paddle with charges left. */
	public void playPointLostSound() { playSound(pointLostSoundId); }
	/** Plays the sound of a ball hitting a paddle. */
	public void playPaddleHitSound() { playSound(paddleHitSoundId); }
	/** Plays the sound of a ball bouncing off a side wall. */
	public void playWallHitSound() { playSound(wallHitSoundId); }
	/** Plays the sound of a paddle's last charge running out. */
	public void playGameOverSound() { playSound(gameOverSoundId); }

	/**
	 * Starts looping background music selecting a random track when sound and
	 * music are enabled.
	 */
	public void startMusic() {
		GameSettings settings = GameSettings.getInstance(context);
		if (settings.isMuted() || settings.isMusicMuted()) {
			return;
		}

		if (musicPlayer != null) {
			// The previous player is released so that two tracks never play together when music
			// restarts.
			musicPlayer.release();
		}

		musicPlayer = MediaPlayer.create(context, pickMusicResource());
		musicPlayer.setLooping(true);
		musicPlayer.setVolume(0.3f, 0.3f);
		musicPlayer.start();
	}

	/** Stops the current background music track. */
	public void stopMusic() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			// A stopped player cannot start again without being prepared, so it is released, the
			// field is cleared and startMusic creates a new one.
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	/**
	 * Selects a random background music resource.
	 * @return resource id of a music track.
	 */
	private int pickMusicResource() {
		// Any value other than 0, 1 or 2 falls through to music_d, so the method always returns a
		// track.
		int i = RandomUtils.randomInt(0, 3);

		switch (i) {
			case 0:
				return R.raw.music_a;
			case 1:
				return R.raw.music_b;
			case 2:
				return R.raw.music_c;
			default:
				return R.raw.music_d;
		}
	}
}
