/*
 * Moves, bounces and draws the ball for each game frame. A caller launches it, then calls update
 * once per frame with the view width. On a hit the caller calls bounceOffWall or bounceOffPaddle.
 * startBlink freezes the ball for BLINK_MS, and draw flashes it during that time. The copy
 * constructor copies every field, including the blink start time.
 */
package com.zalnelia.android.apps.pong.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import view.util.ViewUtils;

import java.util.Random;

/**
 * The ball. Positions are px; dx, dy and speed are px per frame.
 */
public class Ball {

    public static final int BALL_RADIUS = (int) ViewUtils.dpToPx(5);
    public static final float DEFAULT_SPEED = ViewUtils.dpToPx(3);
    /** Blinking lasts this long after startBlink; the ball shows on every other BLINK_STEP. */
    static final long BLINK_MS = 1000, BLINK_STEP = 125;
    /** Largest angle from the vertical: at launch and off a paddle edge. */
    private static final double LAUNCH_ANGLE = Math.PI / 4, BOUNCE_ANGLE = Math.PI / 3;
    private static final Random RANDOM = new Random();
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        PAINT.setColor(Color.WHITE);
    }

    public float x, y, dx, dy;
    /**
     * dx and dy are rescaled to this speed on every update, so a new speed takes effect on the
     * next frame with the direction kept.
     */
    public float speed = DEFAULT_SPEED;
    private long blinkStart;

    public Ball() {
    }

    public Ball(Ball other) {
        x = other.x;
        y = other.y;
        dx = other.dx;
        dy = other.dy;
        speed = other.speed;
        blinkStart = other.blinkStart;
    }

    /**
     * Unless blinking, scales dx, dy to the current speed along their direction and moves by
     * them; then keeps x within [BALL_RADIUS, width - BALL_RADIUS].
     */
    public void update(int width) {
        float length = (float) Math.hypot(dx, dy);
        // A zero vector has no direction, so the ball stays put rather than divide by zero.
        // Example: dx 3, dy 4 and speed 10 give length 5, so dx becomes 6 and dy becomes 8.
        if (!isBlinking() && length > 0) {
            dx *= speed / length;
            dy *= speed / length;
            x += dx;
            y += dy;
        }
        // The clamp runs even while the ball is blinking or standing still.
        x = MathUtil.clamp(x, BALL_RADIUS, width - BALL_RADIUS);
    }

    /**
     * Sends the ball up or down at speed, up to 45 degrees off the vertical.
     */
    public void launchRandomly() {
        // The angle is uniform in [-π/4, π/4). Whether the ball goes up or down is a separate coin
        // toss.
        double angle = (RANDOM.nextDouble() * 2 - 1) * LAUNCH_ANGLE;
        dx = (float) (speed * Math.sin(angle));
        dy = (float) (speed * Math.cos(angle)) * (RANDOM.nextBoolean() ? 1 : -1);
    }

    public void startBlink() {
        blinkStart = System.currentTimeMillis();
    }

    public boolean isBlinking() {
        // A ball that never had startBlink keeps blinkStart at 0, so it counts as not blinking.
        return System.currentTimeMillis() - blinkStart < BLINK_MS;
    }

    public boolean isMovingLeft() {
        return dx < 0;
    }

    public boolean isMovingDown() {
        return dy > 0;
    }

    public boolean isMovingUp() {
        return dy < 0;
    }

    public void bounceOffWall() {
        dx = -dx;
    }

    /**
     * Reverses the vertical direction at the current speed; the further from the paddle centre
     * the ball hit, the steeper the angle, up to 60 degrees off the vertical at the paddle edge.
     */
    public void bounceOffPaddle(Paddle paddle) {
        // Example: paddle centre 100, width 120 px and ball x 130 give offset 0.5, an angle of 30
        // degrees and dx of half the speed. Any x beyond the paddle edge counts as offset 1.
        float offset = MathUtil.clamp((x - paddle.getCenterX()) / (paddle.getWidth() / 2f), -1, 1);
        double angle = offset * BOUNCE_ANGLE;
        dx = (float) (speed * Math.sin(angle));
        // Downward motion turns upward and upward turns downward. A dy of exactly zero becomes
        // downward.
        dy = (float) (speed * Math.cos(angle)) * (dy > 0 ? -1 : 1);
    }

    /**
     * Draws a filled circle; while blinking only on every other BLINK_STEP ms.
     */
    public void draw(Canvas canvas) {
        // Example: 130 ms into the blink, 130 / 125 = 1 is odd, so the ball is hidden. From 0 to
        // 124 ms it shows.
        if (!isBlinking() || (System.currentTimeMillis() - blinkStart) / BLINK_STEP % 2 == 0) {
            canvas.drawCircle(x, y, BALL_RADIUS, PAINT);
        }
    }
}
