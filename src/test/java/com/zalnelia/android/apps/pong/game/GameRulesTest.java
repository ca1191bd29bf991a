/*
 * Checks the game rules directly, without an activity. ball builds a Ball with a chosen position
 * and velocity, and paddle builds a Paddle with power 3 at a given top. bounce, predict and the
 * tests call one Ball, Paddle or PaddleAi method at a time and compare exact coordinates.
 */
package com.zalnelia.android.apps.pong.game;

import static org.junit.Assert.*;

import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private static final int R = Ball.BALL_RADIUS, HALF = Paddle.PADDLE_WIDTH / 2;

    /**
     * Sets the fields directly, so each test fixes position and velocity without going through any
     * setup logic.
     */
    private static Ball ball(float x, float y, float dx, float dy) {
        Ball b = new Ball();
        b.x = x; b.y = y; b.dx = dx; b.dy = dy;
        return b;
    }

    // centred at 160 in a 320 px view
    private static Paddle paddle(int top) {
        Paddle p = new Paddle(0, 0, top, 320, 470);
        // Power 3 is the per-call step of move and follow: for example, 170 becomes 173, and 160
        // becomes 157.
        p.setPower(3);
        return p;
    }

    private static void bounce(float x, float dy, float dx2, float dy2) {
        // The ball sits at y 95 above a paddle whose top is 100, moving with speed 4; only the
        // outgoing velocity is checked.
        Ball b = ball(x, 95, 1, dy);
        b.speed = 4;
        b.bounceOffPaddle(paddle(100));
        assertEquals(dx2, b.dx, 1e-4);
        assertEquals(dy2, b.dy, 1e-4);
    }

    @Test
    public void ballStaysBetweenTheWallsAndBouncesAtItsSpeed() {
        // A blinking ball left of the wall is clamped to x = R but does not advance in y.
        Ball b = ball(-10, 50, 2, 3);
        b.startBlink();
        b.update(100);
        assertEquals(R, b.x, 0);
        assertEquals(50, b.y, 0);
        // dx 4, dy 3 rescaled to speed 10 gives (8, 6): x is clamped to 100 - R and y becomes 50 +
        // 6.
        b = ball(98, 50, 4, 3);
        b.speed = 10;
        b.update(100);
        assertEquals(100 - R, b.x, 0);
        assertEquals(56, b.y, 1e-4);
        b.bounceOffWall();
        assertEquals(-8, b.dx, 1e-4);
        // A hit at the paddle centre leaves straight up at the full speed of 4. A hit a quarter of
        // the width off centre leaves 30 degrees from vertical: dx -2 is -4 sin 30. A hit 2 * HALF
        // off centre leaves at 60 degrees with dy reversed.
        bounce(160, 3, 0, -4);
        bounce(160 - HALF / 2f, 3, -2, (float) (-4 * Math.cos(Math.PI / 6)));
        bounce(160 + 2 * HALF, -2, (float) (4 * Math.sin(Math.PI / 3)), 2);
        // a paddle hit's speed-up shows in the very next step
        b = ball(160, 95, 1, 3);
        b.bounceOffPaddle(paddle(100));
        b.speed += 2;
        b.update(320);
        // The velocity's length and the step in y both use the raised speed: 95 minus
        // (DEFAULT_SPEED + 2).
        assertEquals(Ball.DEFAULT_SPEED + 2, Math.hypot(b.dx, b.dy), 1e-4);
        assertEquals(95 - Ball.DEFAULT_SPEED - 2, b.y, 1e-4);
    }

    @Test
    public void paddleStepsTowardItsTargetWithinTheViewAndMeetsTheBallsOutline() {
        Paddle p = paddle(100);
        p.targetX = 300;
        // With target 300 and a step of 10, the centre moves from 160 to 170.
        p.moveTowardTarget(10);
        assertEquals(170, p.getCenterX(), 0);
        p.move(true);
        assertEquals(173, p.getCenterX(), 0);
        p.move(false);
        assertEquals(320 - HALF, p.getCenterX(), 0);
        p.targetX = -50;
        // A step far larger than the distance stops at the target, but the centre is clamped to
        // HALF, the left limit.
        p.moveTowardTarget(1000);
        assertEquals(HALF, p.getCenterX(), 0);
        int edge = 2 * HALF;
        // A ball whose bottom just touches the paddle top at 100 collides; one pixel higher it
        // does not.
        assertTrue(p.handleBallCollision(ball(HALF, 100 - R, 0, 0)));
        assertFalse(p.handleBallCollision(ball(HALF, 100 - R - 1, 0, 0)));
        // At the paddle's right edge plus R, a ball level with the band collides, but at the top
        // corner height it misses.
        assertTrue(p.handleBallCollision(ball(edge + R, 104, 0, 0)));
        assertFalse(p.handleBallCollision(ball(edge + R, 100 - R, 0, 0)));
        // one step over the whole band: caught where it crossed, within the width plus the radius
        assertTrue(p.handleBallCollision(ball(edge + R + 10, 120, 30, 30)));
        // One pixel further right, falling straight down, the ball never enters the band.
        assertFalse(p.handleBallCollision(ball(edge + R + 1, 120, 0, 30)));
    }

    private static float predict(float x, float y, float dx, float dy) {
        // The paddle at 400 aims, the one at 60 is the opponent; only the aiming paddle's target
        // is returned.
        Paddle p = paddle(400);
        PaddleAi.predictBallX(p, paddle(60), ball(x, y, dx, dy), 320, 200);
        return p.targetX;
    }

    @Test
    public void computerStrategiesAimWhereTheBallIsOrWillBe() {
        Ball b = ball(100, 204, 1, 2);
        Paddle p = paddle(400);
        // snapToBall moves the centre onto the ball at once, while followBall only sets the target
        // and takes a 3 px step.
        PaddleAi.snapToBall(p, b);
        assertEquals(100, p.getCenterX(), 0);
        p = paddle(400);
        PaddleAi.followBall(p, b);
        assertEquals(100, p.targetX, 0);
        assertEquals(157, p.getCenterX(), 0);
        Paddle o = paddle(60);
        p = paddle(400);
        PaddleAi.predictBallX(p, o, b = ball(160, 204, 1, 2), 320, 200);
        // The predicted landing x is 260, and the centre moves twice its max power toward it in
        // the same call.
        assertEquals(260, p.targetX, 0);
        assertEquals(160 + 2 * p.getMaxPower(), p.getCenterX(), 0);
        assertEquals(280, predict(40, 204, 1, -2), 0);
        assertEquals(115, predict(200, 299, 3, 1), 0);
        // bounces off the left wall it is close to, then lands 90 px out from it
        assertEquals(R + 90, predict(R + 15, 299, -1, 1), 0);
        // While the ball blinks, the target is 200 and the centre takes a 3 px step.
        b.startBlink();
        p = paddle(400);
        PaddleAi.predictBallX(p, o, b, 320, 200);
        assertEquals(200, p.targetX, 0);
        assertEquals(163, p.getCenterX(), 0);
        boolean jittered = false;
        // For dy 1 to 8 the jittered target stays within HALF of the exact prediction. With an
        // unseeded Random, at least one of the eight must differ from it.
        for (int dy = 1; dy <= 8; dy++) {
            p = paddle(400);
            PaddleAi.predictBallXWithJitter(p, o, ball(160, 204, 1, dy), 320, 200, new Random());
            float d = p.targetX - predict(160, 204, 1, dy);
            assertTrue(Math.abs(d) <= HALF);
            jittered |= d != 0;
        }
        assertTrue(jittered);
    }
}
