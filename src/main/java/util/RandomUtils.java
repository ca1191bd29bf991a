/*
 * Draws inclusive random ints from one shared Random. Example: randomInt(1, 6) adds 1 to
 * nextInt(6), giving a value from 1 to 6.
 */
package util;

import java.util.Random;

public abstract class RandomUtils {

    private static final Random RANDOM = new Random();

    /** A uniform random int in [min, max], both ends included. */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
