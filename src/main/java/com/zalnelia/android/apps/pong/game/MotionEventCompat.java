/*
 * Passes the pointer count and per-pointer coordinates of a MotionEvent straight through one
 * shared instance. Callers read touches through this object rather than from the event directly.
 */
package com.zalnelia.android.apps.pong.game;

import android.view.MotionEvent;

/**
 * Reads the pointers of a multi-touch event.
 */
public class MotionEventCompat {

    private static final MotionEventCompat INSTANCE = new MotionEventCompat();

    public static MotionEventCompat getInstance() {
        return INSTANCE;
    }

    public int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

    /**
     * pointerIndex must be below getPointerCount, or the event rejects it. The coordinates are
     * relative to the view that received the event.
     */
    public float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
