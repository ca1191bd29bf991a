/*
 * Drives the game loop. scheduleRedraw queues a single frame message. Handling that message
 * advances the game by one frame and then asks the view to draw.
 */
package com.zalnelia.android.apps.pong.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the next frame of a {@link GameView} on the main thread; at most one frame is pending.
 */
public class RedrawHandler extends Handler {

    private static final int FRAME = 1;
    private final GameView view;

    public RedrawHandler(GameView view) {
        // The handler is bound to the main looper, so frames run on the UI thread whichever thread
        // builds it.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // The state is advanced before invalidate, so the draw that follows shows the frame just
        // computed.
        view.runFrame();
        view.invalidate();
    }

    /**
     * Replaces any pending frame with one that runs after delayMs milliseconds.
     */
    public void scheduleRedraw(long delayMs) {
        removeMessages(FRAME);
        sendEmptyMessageDelayed(FRAME, delayMs);
    }
}
