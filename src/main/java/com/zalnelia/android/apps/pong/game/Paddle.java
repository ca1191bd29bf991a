/*
 * Holds one paddle's position, touch area and charges, and handles its movement, ball collision
 * and drawing. Each frame a caller sets targetX, calls move, then calls handleBallCollision with
 * the ball. setRect must run before containsPoint or drawGuideLine give useful results. The top
 * edge and view width are fixed at construction, and the paddle starts centred with targetX at its
 * centre.
 */
package com.zalnelia.android.apps.pong.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import view.util.ViewUtils;

/**
 * A paddle: a horizontal bar at a fixed top that moves sideways toward targetX. Power is its
 * step in px per frame when it moves on its own; charges are the balls it may still let pass.
 */
public class Paddle {

    public static final int PADDLE_WIDTH = (int) ViewUtils.dpToPx(60);
    public static final int PADDLE_HEIGHT = (int) ViewUtils.dpToPx(8);
    /** The largest step per frame a paddle is meant to have. */
    private static final int MAX_POWER = (int) ViewUtils.dpToPx(10);

    public float targetX;
    public boolean enabled;

    private final int top;
    private final int viewWidth;
    /**
     * Stays empty until setRect is called, so containsPoint is false and the guide line has zero
     * length.
     */
    private final Rect rect = new Rect();
    private final Paint paint = new Paint();
    private float centerX;
    private int power;
    /**
     * Counts down through consumeCharge with no floor. hasCharges is false at zero and below.
     */
    private int charges;

    /**
     * @param id which paddle this is (0 bottom, 1 top); it does not change behaviour.
     */
    public Paddle(int id, int color, int top, int viewWidth, int viewHeight) {
        this.top = top;
        this.viewWidth = viewWidth;
        centerX = targetX = viewWidth / 2f;
        paint.setColor(color);
        paint.setStrokeWidth(ViewUtils.dpToPx(1));
    }

    /** Sets the touch area (copied). */
    public void setRect(Rect rect) {
        this.rect.set(rect);
    }

    public boolean containsPoint(int x, int y) {
        return rect.contains(x, y);
    }

    public int getRectCenterY() {
        return rect.centerY();
    }

    public void setCenterX(float x) {
        centerX = x;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return top + PADDLE_HEIGHT / 2f;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return top + PADDLE_HEIGHT;
    }

    public int getWidth() {
        return PADDLE_WIDTH;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getMaxPower() {
        return MAX_POWER;
    }

    /**
     * Moves toward targetX: at most its power when limited, else straight onto it.
     */
    public void move(boolean limited) {
        // Integer.MAX_VALUE makes the step limit unreachable, and its negation still fits in an
        // int.
        moveTowardTarget(limited ? power : Integer.MAX_VALUE);
    }

    /**
     * Moves the centre toward targetX by at most maxStep px, keeping the whole paddle within the
     * view width.
     */
    public void moveTowardTarget(int maxStep) {
        // Example: centre 100, target 130 and a step limit of 10 move the centre to 110. The
        // second clamp stops the centre half a paddle from either side. If the view is narrower
        // than the paddle, the lower bound wins.
        float step = MathUtil.clamp(targetX - centerX, -maxStep, maxStep);
        centerX = MathUtil.clamp(centerX + step, PADDLE_WIDTH / 2f, viewWidth - PADDLE_WIDTH / 2f);
    }

    /**
     * True when the ball's circle overlaps the paddle body (edges included), or when its last step
     * (back by dx, dy) crossed the paddle's band within the paddle's width plus the ball's radius,
     * so a fast ball can't jump over the paddle between two frames.
     */
    public boolean handleBallCollision(Ball ball) {
        // nx and ny are the offset from the nearest point of the paddle rectangle to the ball
        // centre. Both are zero when the centre is inside the rectangle.
        float nx = ball.x - MathUtil.clamp(ball.x, centerX - PADDLE_WIDTH / 2f, centerX + PADDLE_WIDTH / 2f);
        float ny = ball.y - MathUtil.clamp(ball.y, top, getBottom());
        float fromY = ball.y - ball.dy;
        if (nx * nx + ny * ny <= Ball.BALL_RADIUS * Ball.BALL_RADIUS) {
            return true;
        } else if (Math.min(fromY, ball.y) > getBottom() || Math.max(fromY, ball.y) < top) {
            return false;
        }
        // Where the step crossed the band's middle line.
        float crossX = ball.x - ball.dx * (ball.y - getCenterY()) / ball.dy;
        // Example: with top 100 and bottom 110, a ball now at (100, 80) with dx 8 and dy -40 came
        // from y 120. It met y 105 at x 95, which is a hit if that point lies within half a width
        // plus the radius of the centre.
        return Math.abs(crossX - centerX) <= PADDLE_WIDTH / 2f + Ball.BALL_RADIUS;
    }

    public void setCharges(int charges) {
        this.charges = charges;
    }

    public int getCharges() {
        return charges;
    }

    public void consumeCharge() {
        charges--;
    }

    public boolean hasCharges() {
        return charges > 0;
    }

    public void drawBody(Canvas canvas) {
        // The body is drawn from centerX, independent of the touch area.
        canvas.drawRect(centerX - PADDLE_WIDTH / 2f, top, centerX + PADDLE_WIDTH / 2f, getBottom(), paint);
    }

    /** Draws a 1 dp vertical line at targetX across the touch area. */
    public void drawGuideLine(Canvas canvas) {
        canvas.drawLine(targetX, rect.top, targetX, rect.bottom, paint);
    }
}
