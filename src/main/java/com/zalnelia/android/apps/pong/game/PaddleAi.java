/*
 * Static AI strategies that set an AI paddle's targetX each frame and move it toward that target.
 * snapToBall jumps straight to the ball's x, and followBall chases it. predictBallX works out
 * where the ball will cross the paddle's line, folding the path over side-wall bounces, clamps the
 * result and moves there. predictBallXWithJitter adds a random offset within the paddle's width to
 * the same prediction. Its seed comes from time in 10 s steps, the paddle's y and the ball's
 * velocity, so the offset holds steady until one of those changes.
 */
package com.zalnelia.android.apps.pong.game;

import java.util.Random;

/**
 * Paddle AI strategies.
 */
abstract class PaddleAi {

    static void snapToBall(final Paddle paddle, final Ball ball) {
        paddle.setCenterX(paddle.targetX = ball.x);
    }

    static void predictBallX(final Paddle paddle, final Paddle oppositePaddle, final Ball ball, final float area, final float defaultPosition) {
        final Ball simulatedBall = new Ball(ball);
        final boolean waitCenter = ball.isBlinking();

        // During the serve blink the paddle returns to defaultPosition. With dy 0 there is no
        // crossing to predict, so the paddle is left alone.
        if (waitCenter) {
            paddle.targetX = defaultPosition;
            paddle.move(true);
        } else if (simulatedBall.dy != 0) {
            final float dyPaddle = Math.abs(simulatedBall.y - paddle.getCenterY());
            final float dyOpposite = Math.abs(simulatedBall.y - oppositePaddle.getCenterY());

            final float dyPaddles = Math.abs(paddle.getCenterY() - oppositePaddle.getCenterY());
            // Frames until the ball reaches this paddle's line: the direct distance if the ball is
            // heading toward it, otherwise the distance to the far paddle plus the gap back. For
            // example, paddle y 700, ball y 400 moving down with dy 5 gives 60. Moving up with the
            // far paddle at y 100, it gives (300 + 600)/5 = 180.
            final float dTime = (((paddle.getCenterY() < simulatedBall.y && simulatedBall.dy < 0) || (paddle.getCenterY() > simulatedBall.y && simulatedBall.dy > 0)) ? dyPaddle : dyOpposite + dyPaddles) / Math.abs(simulatedBall.dy);

            final float dX = dTime * Math.abs(simulatedBall.dx);

            // Distance the ball travels before touching the wall ahead of it. With area 500 and
            // radius 10, a ball at x 110 moving left gives 100.
            final float currentScreenX = simulatedBall.isMovingLeft() ? simulatedBall.x - Ball.BALL_RADIUS : area - Ball.BALL_RADIUS * 2 - simulatedBall.x + Ball.BALL_RADIUS;

            // Number of side-wall bounces: dX counted from the wall behind the ball, over the inner
            // width (area minus one diameter); area 500 and radius 10 give 480, so a ball 100 from
            // the wall it moves toward bounces twice over dX 700.
            final int dScreens = (int) ((dX + area - Ball.BALL_RADIUS * 2 - currentScreenX) / (area - Ball.BALL_RADIUS * 2));

            // Continuing that example with dX 700: modulus is 600 and modulusLeft is 120. Two
            // bounces (even) keep the direction leftward, so the target is 10 + 480 − 120 = 370.
            final float modulus = dX - currentScreenX;
            final float modulusLeft = modulus % (area - Ball.BALL_RADIUS * 2);
            final boolean directionAtDX = dScreens % 2 == 0;
            final boolean toLeft = (directionAtDX == simulatedBall.isMovingLeft());

            // With no bounce the ball travels in a straight line.
            paddle.targetX = (int) (dScreens == 0 ? simulatedBall.x + dX * Math.signum(simulatedBall.dx) : toLeft ? Ball.BALL_RADIUS + (area - Ball.BALL_RADIUS * 2) - modulusLeft : Ball.BALL_RADIUS + modulusLeft);
            // Clamps the target so the paddle center stays at least half of Paddle.PADDLE_WIDTH
            // from either edge.
            if (paddle.targetX < Paddle.PADDLE_WIDTH / 2) {
                paddle.targetX = Paddle.PADDLE_WIDTH / 2;
            } else if (paddle.targetX > area - Paddle.PADDLE_WIDTH / 2) {
                paddle.targetX = area - Paddle.PADDLE_WIDTH / 2;
            }
            paddle.moveTowardTarget(paddle.getMaxPower() * 2);
        }
    }

    static void followBall(final Paddle paddle, final Ball ball) {
        paddle.targetX = ball.x;
        paddle.move(true);
    }

    static void predictBallXWithJitter(final Paddle paddle, final Paddle oppositePaddle, final Ball ball, final float area, final float defaultPosition, final Random random) {
        final Ball simulatedBall = new Ball(ball);
        final boolean waitCenter = ball.isBlinking();

        if (waitCenter) {
            paddle.targetX = defaultPosition;
            paddle.move(true);
        } else if (simulatedBall.dy != 0) {
            final float dyPaddle = Math.abs(simulatedBall.y - paddle.getCenterY());
            final float dyOpposite = Math.abs(simulatedBall.y - oppositePaddle.getCenterY());
            final float dyPaddles = Math.abs(paddle.getCenterY() - oppositePaddle.getCenterY());
            final float dTime = (((paddle.getCenterY() < simulatedBall.y && simulatedBall.dy < 0) || (paddle.getCenterY() > simulatedBall.y && simulatedBall.dy > 0)) ? dyPaddle : dyOpposite + dyPaddles) / Math.abs(simulatedBall.dy);
            final float dX = dTime * Math.abs(simulatedBall.dx);
            final float currentScreenX = simulatedBall.isMovingLeft() ? simulatedBall.x - Ball.BALL_RADIUS : area - Ball.BALL_RADIUS * 2 - simulatedBall.x + Ball.BALL_RADIUS;
            final int dScreens = (int) ((dX + area - Ball.BALL_RADIUS * 2 - currentScreenX) / (area - Ball.BALL_RADIUS * 2));
            final float modulus = dX - currentScreenX;
            final float modulusLeft = modulus % (area - Ball.BALL_RADIUS * 2);
            final boolean directionAtDX = dScreens % 2 == 0;
            final boolean toLeft = (directionAtDX == simulatedBall.isMovingLeft());
            paddle.targetX = (int) (dScreens == 0 ? simulatedBall.x + dX * Math.signum(simulatedBall.dx) : toLeft ? Ball.BALL_RADIUS + (area - Ball.BALL_RADIUS * 2) - modulusLeft : Ball.BALL_RADIUS + modulusLeft);
            // The seed changes only every 10 000 ms. Because the seed is reset on every call, the
            // same inputs yield the same offset from frame to frame.
            final long deltaSeed = 10000;
            int seed = (int) (System.currentTimeMillis() / deltaSeed);
            random.setSeed((long) (paddle.getCenterY() + simulatedBall.dx + simulatedBall.dy + seed));
            final int paddleWidth = paddle.getWidth();
            // nextInt(w) gives 0..w−1, so the offset spans −w/2..w−w/2−1; for example, w 40 gives
            // −20..19. A paddle width of 0 or less makes nextInt throw.
            final float extra = random.nextInt(paddleWidth) - paddleWidth / 2;
            final float jittered = MathUtil.clamp(paddle.targetX + extra, 0, area);
            paddle.targetX = (int) jittered;
            if (paddle.targetX < Paddle.PADDLE_WIDTH / 2) {
                paddle.targetX = Paddle.PADDLE_WIDTH / 2;
            } else if (paddle.targetX > area - Paddle.PADDLE_WIDTH / 2) {
                paddle.targetX = area - Paddle.PADDLE_WIDTH / 2;
            }
            paddle.move(true);
        }
    }
}
