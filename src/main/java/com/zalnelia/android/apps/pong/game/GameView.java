/*
 * Runs and draws a two-paddle pong game through a self-scheduling frame loop. runFrame lays out
 * the paddles once the view has a size, steps the ball at most once per 16 ms while running and
 * ready, and schedules the next frame while animating. stepBall moves the ball and both paddles,
 * and handles collisions. A paddle that is not enabled is driven by PaddleAi; an enabled one
 * chases a targetX set by touch, tilt or trackball. A ball past the top or bottom edge costs that
 * side's paddle a charge. Once either paddle has no charges, isReady is false until a tap calls
 * resetGame.
 */
package com.zalnelia.android.apps.pong.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnelia.android.apps.pong.application.PongApp;
import config.GameConfig;
import dispatch.Dispatcher;
import res.R;
import sensor.Curve;
import sensor.Sensor;
import settings.GameSettings;
import sound.SoundManager;
import view.util.ViewUtils;

import java.util.Random;

/**
 * A view that runs and draws the pong game.
 */
public class GameView extends View implements View.OnTouchListener, Dispatcher.Ticket {

    /**
     * Static, so it is computed when the class loads. Tablets get a 7.8 dp paddle, other devices
     * 6.4 dp.
     */
    public final static int PADDLE_WIDTH = (int) ViewUtils.dpToPx(PongApp.isTablet() ? 7.8f : 6.4f);
    /**
     * Speed cap used when an enabled paddle moves toward the target set by its player.
     */
    private final static int MAX_SPEED = (int) ViewUtils.dpToPx(1000);

    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private int startSpeed;
    private int scoreLimit;
    private int aiMode;
    private int paddleSpeed;
    private Paddle bottomPaddle;
    private Paddle topPaddle;
    /**
     * Pausing moves the current state into savedState and sets Stopped; resuming moves it back and
     * sets savedState to Stopped.
     */
    private GameState state = GameState.Running;
    private GameState savedState = GameState.Stopped;

    /**
     * Set by the first runFrame that sees a non-zero size. Until then the paddles are null, so
     * onDraw and onTouch do nothing.
     */
    private boolean initialized = false;
    /**
     * Makes the next stepped frame start a new round. It begins true for the first round and is
     * set again whenever a point is lost.
     */
    private boolean needsReset = true;
    /**
     * When false, runFrame stops scheduling further frames, so the game freezes.
     */
    private boolean animating = true;
    private long lastFrameTime = 0L;
    private boolean topHuman = false;
    private boolean bottomHuman = false;

    /**
     * Central square in which a tap toggles pause.
     */
    private final Rect pauseArea = new Rect();
    private final Ball ball = new Ball();

    private final Paint textPaint = new Paint();
    private final Paint scorePaint = new Paint();
    private final Random random = new Random();
    private final RedrawHandler frameScheduler = new RedrawHandler(this);
    private GameSettings settings;

    private final Rect textBounds = new Rect();
    private final Paint dashPaint = new Paint();
    private final Path netPath = new Path();
    private final String topHint = getResources().getString(R.string.top_hint);
    private final String resumeHint = getResources().getString(R.string.resume_hint);
    private final String centerLabel = getResources().getString(R.string.center_label);
    private static final int TEXT_MARGIN = (int) ViewUtils.dpToPx(1);
    private int playerNameX;
    private String player1Name;
    private String player2Name;
    private Dispatcher dispatcher;
    private String player1SoundId;
    private String player2SoundId;
    private SoundManager soundManager;

    public enum GameState {
        Running, Stopped
    }

    /**
     * aiMode is the index of the chosen strategy in R.array.strategies: 1 snaps, 2 follows, 3
     * predicts; 0 and any other index use the jittered prediction.
     */
    private void updatePaddle(Paddle paddle, Paddle other) {
        switch (aiMode) {
            case 1:
                PaddleAi.snapToBall(paddle, ball);
                break;
            case 2:
                PaddleAi.followBall(paddle, ball);
                break;
            case 3:
                PaddleAi.predictBallX(paddle, other, ball, viewWidth, centerX);
                break;
            default:
                PaddleAi.predictBallXWithJitter(paddle, other, ball, viewWidth, centerX, random);
                break;
        }
    }

    /**
     * Order matters here: the ball moves first, then both paddles, then collisions are checked
     * against the paddles' new positions, and only then is the edge-out test run.
     */
    private void stepBall() {
        float oldX = ball.x;
        float oldY = ball.y;
        ball.update(getWidth());
        // If the ball's y did not change, it has no vertical motion. It is relaunched unless it is
        // still blinking at the start of a round.
        if (oldY == ball.y) {
            if (!ball.isBlinking()) {
                ball.launchRandomly();
            }
        }

        // An enabled paddle belongs to a human and chases its targetX at up to MAX_SPEED. A paddle
        // that is not enabled is moved by the AI strategy in aiMode.
        if (!topPaddle.enabled) {
            updatePaddle(topPaddle, bottomPaddle);
        } else {
            topPaddle.moveTowardTarget(MAX_SPEED);
        }

        if (!bottomPaddle.enabled) {
            updatePaddle(bottomPaddle, topPaddle);
        } else {
            bottomPaddle.moveTowardTarget(MAX_SPEED);
        }

        handleWalls(oldX, oldY);

        // A ball past the bottom edge costs the bottom paddle one charge, and needsReset starts a
        // new round on the next stepped frame. The sound depends on whether that paddle has any
        // charges left.
        if (ball.y >= getHeight()) {
            needsReset = true;
            bottomPaddle.consumeCharge();
            settings.resetScore();
            if (bottomPaddle.hasCharges()) {
                soundManager.playPointLostSound();
            } else {
                soundManager.playGameOverSound();
            }
        } else if (ball.y <= 0) {
            needsReset = true;
            topPaddle.consumeCharge();
            settings.resetScore();
            if (topPaddle.hasCharges()) {
                soundManager.playPointLostSound();
            } else {
                soundManager.playGameOverSound();
            }
        }
    }

    private void collideWithBottomPaddle(Paddle paddle, float oldX, float oldY) {
        // Only a ball heading toward this paddle can hit it. This stops a ball that has just
        // bounced from being caught again while it still overlaps the paddle.
        if (!ball.isMovingDown()) {
            return;
        }
        if (paddle.handleBallCollision(ball)) {
            // Puts the ball's edge on the paddle's top so it starts the next frame outside the
            // paddle.
            ball.y = paddle.getTop() - Ball.BALL_RADIUS;
            ball.bounceOffPaddle(paddle);
            soundManager.playPaddleHitSound();
            onPaddleHit();
        }
    }

    private void collideWithTopPaddle(Paddle paddle, float oldX, float oldY) {
        if (!ball.isMovingUp()) {
            return;
        }
        if (paddle.handleBallCollision(ball)) {
            ball.y = paddle.getBottom() + Ball.BALL_RADIUS;
            ball.bounceOffPaddle(paddle);
            soundManager.playPaddleHitSound();
            onPaddleHit();
        }
    }

    private void handleWalls(float oldX, float oldY) {
        collideWithTopPaddle(topPaddle, oldX, oldY);
        collideWithBottomPaddle(bottomPaddle, oldX, oldY);
        // Side walls: the ball's edge is touching the left or right border. After the bounce it is
        // nudged 1 px away from that wall.
        if (ball.x <= Ball.BALL_RADIUS || ball.x >= getWidth() - Ball.BALL_RADIUS) {
            ball.bounceOffWall();
            soundManager.playWallHitSound();
            if (ball.x <= Ball.BALL_RADIUS) {
                ball.x += 1;
            } else {
                ball.x -= 1;
            }
        }
    }

    private void onPaddleHit() {
        // Each paddle hit adds 0.8 dp to the ball speed and one point to the score. The flag
        // passed to addScore is true only when neither side is human.
        ball.speed += ViewUtils.dpToPx(0.8f);
        settings.addScore(1, !bottomHuman && !topHuman);
    }

    /**
     * Runs from the constructor, before the view has a size. textBounds is measured once here and
     * later positions the player names.
     */
    private void init(Context context) {
        settings = GameSettings.getInstance(context);
        dispatcher = Dispatcher.getInstance(context);
        soundManager = SoundManager.getInstance(context);
        setOnTouchListener(this);
        setFocusable(true);
        textPaint.setTextSize(ViewUtils.spToPx(16));
        textPaint.setColor(Color.WHITE);
        textPaint.getTextBounds("Player 1", 0, 7, textBounds);

        scorePaint.setTextSize(ViewUtils.spToPx(13));
        scorePaint.setColor(Color.WHITE);

        dashPaint.setColor(Color.WHITE);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(ViewUtils.dpToPx(1));
        // Dash pattern for the net: 5 dp drawn, then a 2 dp gap.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{ViewUtils.dpToPx(5), ViewUtils.dpToPx(2)}, 0));

        loadSettings();
    }

    private void updatePaddleLimits() {
        if (bottomPaddle != null) {
            // Each paddle gets one more charge than the lives setting, so lives 3 gives 4 charges.
            // A paddle at zero charges makes isReady false.
            bottomPaddle.setCharges(scoreLimit + 1);
        }
        if (topPaddle != null) {
            topPaddle.setCharges(scoreLimit + 1);
        }
    }

    private void createPaddles() {
        // The bottom rect is the lowest eighth of the view's height, and the top rect is the
        // highest eighth. Hint text is drawn at the center of each rect.
        Rect bottomRect = new Rect(0, getHeight() * 7 / 8, viewWidth, getHeight());
        Rect topRect = new Rect(0, 0, viewWidth, getHeight() / 8);

        // The bottom paddle is placed 3 px above its rect, less the paddle height; the top paddle
        // sits 3 px below its rect.
        bottomPaddle = new Paddle(0,
                Color.WHITE, bottomRect.top - 3 - Paddle.PADDLE_HEIGHT, viewWidth, getHeight());
        topPaddle = new Paddle(1, Color.WHITE,
                topRect.bottom + 3, viewWidth, getHeight());

        bottomPaddle.setRect(bottomRect);
        topPaddle.setRect(topRect);

        bottomPaddle.setPower(paddleSpeed);
        topPaddle.setPower(paddleSpeed);

        // Human sides start enabled. AI sides can still be taken over later by a tap or the
        // trackball.
        bottomPaddle.enabled = bottomHuman;
        topPaddle.enabled = topHuman;

        updatePaddleLimits();
    }

    private void updatePauseArea() {
        // Half-size is a quarter of the smaller dimension. For example, a 400×800 view gives 100,
        // which makes a 200 px square around the center.
        int size = Math.min(viewWidth / 4, getHeight() / 4);
        pauseArea.set(centerX - size, centerY - size, centerX + size, centerY + size);
    }

    private void setupLayout() {
        updatePauseArea();
        createPaddles();
    }

    private void loadSettings() {
        startSpeed = Math.max(0, (int) ViewUtils.dpToPx(settings.getBallSpeed()));
        scoreLimit = Math.max(0, settings.getLives());
        // Scales handicap against paddle width. For example, PADDLE_WIDTH 20 and handicap 7 give
        // 7/7/0.9 × (20 × 8.4/9 ≈ 18.67) ≈ 20.74, which truncates to 20.
        paddleSpeed = (int) Math.max(0, settings.getHandicap() * 1f / 7f / 0.9f * (PADDLE_WIDTH * 8.4f / 9f));

        String strategy = settings.getStrategy();
        final String[] strategyNames = getResources().getStringArray(R.array.strategies);
        // aiMode is the index of the first strategy name that matches. It stays 0 when the
        // strategy is null, empty or not in the array.
        aiMode = 0;
        if (strategy != null && strategy.length() > 0) {
            for (int i = 0; i < strategyNames.length; i++) {
                if (strategy.equals(strategyNames[i])) {
                    aiMode = i;
                    break;
                }
            }
        }
    }

    /**
     * Runs from a tap while the game is over. It restores the charges and centers the paddles, so
     * isReady becomes true again, then serves a new ball.
     */
    private void resetGame() {
        settings.resetScore();
        centerPaddles();
        resetBall();
        updateState();
    }

    /**
     * Unlike resetGame, a new round keeps each paddle's position and remaining charges.
     */
    private void startNewRound() {
        GameSettings.getInstance(getContext()).resetScore();
        resetBall();
    }

    private void centerPaddles() {
        float chargePosition = centerX;
        if (bottomPaddle != null) {
            bottomPaddle.setCenterX(chargePosition);
            bottomPaddle.targetX = chargePosition;
        }
        if (topPaddle != null) {
            topPaddle.setCenterX(chargePosition);
            topPaddle.targetX = chargePosition;
        }
        updatePaddleLimits();
        settings.resetScore();
    }

    private void updateState() {
        // Both Stopped means the game was never paused, so it runs. A saved state means a pause is
        // pending, so that state is restored.
        if (savedState == GameState.Stopped && state == GameState.Stopped) {
            state = GameState.Running;
        } else if (state == GameState.Stopped && savedState != GameState.Stopped) {
            state = savedState;
            savedState = GameState.Stopped;
        }
    }

    private void resetBall() {
        ball.x = centerX;
        ball.y = centerY;
        // For example, a startSpeed of 10 px makes the serve DEFAULT_SPEED plus 5.
        ball.speed = Ball.DEFAULT_SPEED + (startSpeed * 1f) / 2;
        ball.launchRandomly();
        // While the ball blinks, stepBall does not relaunch it, AI paddles wait at the center, and
        // onDraw shows the hints.
        ball.startBlink();
    }

    public void runFrame() {
        // Before layout the size is zero, so this retries in 16 ms regardless of animating and
        // skips everything else.
        if (getHeight() == 0 || getWidth() == 0) {
            frameScheduler.scheduleRedraw(16);
            return;
        }
        // Layout runs once, as soon as the view has a size, because the paddles are built from
        // getHeight().
        if (!initialized) {
            setupLayout();
            initialized = true;
        }
        long startTime = System.currentTimeMillis();
        boolean isReady = isReady();
        if (isReady && state != GameState.Stopped) {
            // The ball is stepped only if at least 16 ms have passed since lastFrameTime.
            // lastFrameTime is updated on every ready, running call, including calls that did not
            // step.
            if (startTime - lastFrameTime >= 16) {
                if (needsReset) {
                    startNewRound();
                    needsReset = false;
                }
                stepBall();
            }
            lastFrameTime = startTime;
        }
        if (animating) {
            long elapsed = System.currentTimeMillis() - startTime;
            // The next frame is due 16 ms after this one began, never less than 0. For example, 5
            // ms of work gives an 11 ms delay.
            frameScheduler.scheduleRedraw(Math.max(0, 16 - elapsed));
        }
    }

    /**
     * Not ready means either the layout is not done yet, or a paddle has run out of charges and
     * the game is over.
     */
    public boolean isReady() {
        return initialized && topPaddle != null && bottomPaddle != null && topPaddle.hasCharges()
                && bottomPaddle.hasCharges();
    }

    public void release() {
        dispatcher.releaseTicket(this);
        dispatcher.getIndex(player1SoundId);
        dispatcher.getIndex(player2SoundId);
    }

    public void resume() {
        animating = true;
        runFrame();
    }

    public boolean setMusic(String fileName) {
        dispatcher.findTicket(fileName);
        return false;
    }

    public boolean setSoundEffect(String fileName) {
        dispatcher.findTicket(fileName);
        return false;
    }

    /**
     * Must be called before the first runFrame, because createPaddles copies these flags into the
     * paddles' enabled state only once.
     */
    public void setHumanPlayers(boolean bottom, boolean top) {
        bottomHuman = bottom;
        topHuman = top;
    }

    /**
     * Only clears animating. runFrame then stops scheduling further frames.
     */
    public void pause() {
        animating = false;
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private String getPlayer1Name() {
        return player1Name == null ? "Player 1" : player1Name;
    }

    private String getPlayer2Name() {
        return player2Name == null ? "Player 2" : player2Name;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final GameConfig config = GameConfig.getInstance();
        if (config.isTiltEnabled()) {
            // The tilt listener drives only one paddle, and the bottom paddle wins when both are
            // configured. It maps the tilt value through the curve to a fraction of the width;
            // only an enabled paddle actually chases that target.
            Sensor.getInstance(getContext()).addListener(new Sensor.Listener() {
                private final Curve curve = new Curve();

                @Override
                public void onTilt(float x) {
                    Paddle paddle;
                    if (config.isBottomTilt() && bottomPaddle != null) {
                        paddle = bottomPaddle;
                    } else if (config.isTopTilt() && topPaddle != null) {
                        paddle = topPaddle;
                    } else {
                        return;
                    }
                    paddle.targetX = (int) (getWidth() * curve.apply(x));
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops tilt input once the view leaves the window.
        Sensor.getInstance(getContext()).stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paddles are null until the first layout, so nothing is drawn before then.
        if (!initialized) {
            return;
        }

        boolean isReady = isReady();

        bottomPaddle.drawBody(canvas);
        topPaddle.drawBody(canvas);

        if (state == GameState.Running && isReady) {
            if (topPaddle.enabled) {
                topPaddle.drawGuideLine(canvas);
            }
            if (bottomPaddle.enabled) {
                bottomPaddle.drawGuideLine(canvas);
            }
        }

        ball.draw(canvas);

        // During the serve blink, a hint is drawn over each AI paddle. A tap on such a paddle
        // hands it to the player.
        if (ball.isBlinking()) {
            final int hintWidth = (int) textPaint.measureText(topHint);
            if (!topPaddle.enabled) {
                canvas.drawText(topHint, centerX - hintWidth / 2, topPaddle.getRectCenterY(), textPaint);
            }
            if (!bottomPaddle.enabled) {
                canvas.drawText(topHint, centerX - hintWidth / 2, bottomPaddle.getRectCenterY(), textPaint);
            }
        }

        // The pause area outline uses stroke style, which must be reset before the charges are
        // drawn.
        if (ball.isBlinking()) {
            int hintWidth = (int) textPaint.measureText(centerLabel);
            textPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(pauseArea, textPaint);
            canvas.drawText(centerLabel, centerX - hintWidth / 2, centerY, textPaint);
        }

        if (isReady && state == GameState.Stopped) {
            int hintWidth = (int) textPaint.measureText(resumeHint);
            int hintHeight = (int) (textPaint.ascent() + textPaint.descent());
            canvas.drawText(resumeHint, centerX - hintWidth / 2, centerY - hintHeight / 2, textPaint);
        }
        // Restores fill so the charge circles are drawn solid.
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // charges
        for (int i = 0; i < bottomPaddle.getCharges(); i++) {
            // Charges are drawn as a row of circles at x = 3 + 3r + (3r + 3)·i. With r = 5 that
            // gives 18, 36, 54 and so on; the bottom row sits near the bottom edge and the top row
            // near the top.
            canvas.drawCircle(3 + Ball.BALL_RADIUS * 3 + (Ball.BALL_RADIUS * 3 + 3) * i, viewHeight - 3 - Ball.BALL_RADIUS * 3, Ball.BALL_RADIUS, textPaint);
        }
        for (int i = 0; i < topPaddle.getCharges(); i++) {
            canvas.drawCircle(3 + Ball.BALL_RADIUS * 3 + (Ball.BALL_RADIUS * 3 + 3) * i, Ball.BALL_RADIUS * 3 + 3, Ball.BALL_RADIUS, textPaint);
        }

        // Player 1 owns the bottom paddle and Player 2 the top one, so their names sit at those
        // edges.
        canvas.drawText(getPlayer1Name(), playerNameX, viewHeight - textBounds.height(), textPaint);
        canvas.drawText(getPlayer2Name(), playerNameX, textBounds.height() * 2, textPaint);

        // The net and the score and speed readouts are shown only during live play, not while
        // paused, during the serve blink or after the game is over.
        if (state == GameState.Running && !ball.isBlinking() && isReady) {
            canvas.drawPath(netPath, dashPaint);

            String score = "Score: " + settings.getScore();
            int scoreWidth = (int) scorePaint.measureText(score);
            canvas.drawText(score, viewWidth - scoreWidth - TEXT_MARGIN * 8,
                    centerY - ((int) (scorePaint.ascent() + scorePaint.descent())) * 2 - TEXT_MARGIN,
                    scorePaint);

            String speed = "Speed: " + Math.round(ball.speed);
            int speedWidth = (int) scorePaint.measureText(speed);
            canvas.drawText(speed, viewWidth - speedWidth - TEXT_MARGIN * 8,
                    centerY + ((int) (scorePaint.ascent() + scorePaint.descent())),
                    scorePaint);
        }

        if (!isReady) {
            String playText;
            // The message names the winner, whose opponent's paddle has run out of charges.
            if (!topPaddle.hasCharges()) {
                playText = getResources().getString(R.string.player_not_ready, getPlayer1Name());
            } else if (!bottomPaddle.hasCharges()) {
                playText = getResources().getString(R.string.player_not_ready, getPlayer2Name());
            } else {
                playText = getResources().getString(R.string.tap_to_start);
            }
            int textWidth = (int) textPaint.measureText(playText);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the text is centered vertically on centerY.
            int textHeight = (int) (textPaint.ascent() + textPaint.descent());
            canvas.drawText(playText, centerX - textWidth / 2, centerY - textHeight / 2, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes and centers are refreshed on every measure; the paddles, however, are built only
        // once, in the first runFrame.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        netPath.reset();
        // The net runs across the full width and drops 2 dp from the left end to the right end.
        netPath.moveTo(0, viewHeight / 2 - ViewUtils.dpToPx(1));
        netPath.lineTo(viewWidth, viewHeight / 2 + ViewUtils.dpToPx(1));

        // Names are placed twice the measured text width in from the right edge.
        playerNameX = viewWidth - textBounds.width() * 2;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!initialized) {
            return false;
        }
        // Events are handled as paddle or pause input when the game is ready, and for any action
        // other than ACTION_DOWN. An ACTION_DOWN while not ready instead goes to resetGame.
        if ((view == this && isReady()) || event.getAction() != MotionEvent.ACTION_DOWN) {
            MotionEventCompat multiTouch = MotionEventCompat.getInstance();
            // For each pointer, a touch on an enabled paddle sets its target. Otherwise, a down
            // inside pauseArea toggles pause.
            for (int i = 0; i < multiTouch.getPointerCount(event); i++) {
                int x = (int) multiTouch.getX(event, i);
                int y = (int) multiTouch.getY(event, i);

                if (bottomPaddle.enabled && bottomPaddle.containsPoint(x, y)) {
                    bottomPaddle.targetX = x;
                } else if (topPaddle.enabled && topPaddle.containsPoint(x, y)) {
                    topPaddle.targetX = x;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN && pauseArea.contains(x, y)) {
                    if (state != GameState.Stopped) {
                        savedState = state;
                        state = GameState.Stopped;
                    } else {
                        state = savedState;
                        savedState = GameState.Stopped;
                    }
                }
                // A down on an AI paddle hands it to the player. Its target is not set in this
                // pass, because the enabled check above ran first, so it follows from the next
                // event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!bottomPaddle.enabled && bottomPaddle.containsPoint(x, y)) {
                        bottomPaddle.enabled = true;
                    } else if (!topPaddle.enabled && topPaddle.containsPoint(x, y)) {
                        topPaddle.enabled = true;
                    }
                }
            }
            return true;
        } else {
            resetGame();
        }
        return false;
    }

    /**
     * Returns false while the game is over. Otherwise any trackball event takes over the bottom
     * paddle, starting its target at the paddle's center. Moves are scaled by 80 and clamped to
     * [0, viewWidth]; for example, getX 0.1 shifts the target 8 px.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (!isReady()) {
            return false;
        }
        if (!bottomPaddle.enabled) {
            bottomPaddle.enabled = true;
            bottomPaddle.targetX = bottomPaddle.getCenterX();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            bottomPaddle.targetX = (int) Math.max(0, Math.min(viewWidth, bottomPaddle.targetX + event.getX() * 80));
        }
        return true;
    }
}
