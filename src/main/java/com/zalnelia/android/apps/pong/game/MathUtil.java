/*
 * Holds the float clamp that the ball and paddle code use to keep positions and steps in range.
 */
package com.zalnelia.android.apps.pong.game;

abstract class MathUtil {

    /**
     * Returns v limited to [min, max]; min wins if min > max.
     */
    static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
