package arrays;

import res.R;

/**
 * String arrays that the sound manager reads.
 */
public final class ArrayResIds {
    public static final int sound_set_list = R.array.sound_set_list;

    private ArrayResIds() {
    }
}
