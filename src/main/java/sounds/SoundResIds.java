package sounds;

import res.R;

/**
 * Raw sounds: four taps in each set and four music tracks.
 */
public final class SoundResIds {
    public static final int tap_old_1 = R.raw.tap_old_1;
    public static final int tap_old_2 = R.raw.tap_old_2;
    public static final int tap_old_3 = R.raw.tap_old_3;
    public static final int tap_old_4 = R.raw.tap_old_4;
    public static final int tap_new_1 = R.raw.tap_new_1;
    public static final int tap_new_2 = R.raw.tap_new_2;
    public static final int tap_new_3 = R.raw.tap_new_3;
    public static final int tap_new_4 = R.raw.tap_new_4;
    public static final int music_a = R.raw.music_a;
    public static final int music_b = R.raw.music_b;
    public static final int music_c = R.raw.music_c;
    public static final int music_d = R.raw.music_d;

    private SoundResIds() {
    }
}
