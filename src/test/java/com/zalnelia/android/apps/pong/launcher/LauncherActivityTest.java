/*
 * Exercises the launcher's two paged lists, top and bottom, whose items read Computer, Touch and
 * Tilt, together with their previous and next buttons, snapping drags and flings, and the play,
 * settings and close buttons. start builds the activity before each test and records the list
 * width. click, drag and touch deliver input and then idle the main looper, so scrolling and
 * layout finish before assertShown checks which item spans the centre and which buttons show. Play
 * writes the shown items into the GameConfig singleton, and a pause and resume clear them again.
 */
package com.zalnelia.android.apps.pong.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnelia.android.apps.pong.game.GameActivity;
import com.zalnelia.android.apps.pong.preference.PreferenceActivity;
import com.zalnelia.android.apps.pong.view.SnappyGridLayoutManager;
import com.zalnelia.android.apps.pong.view.SnappyRecyclerView;

import config.GameConfig;

import item.Item;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import recycler.ItemAdapter;
import res.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private ActivityController<LauncherActivity> controller;
    private LauncherActivity activity;
    private RecyclerView top, bottom;
    /**
     * Width of the top list at start; assertShown requires both lists to keep it on every item.
     */
    private int width;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        idle();
        top = activity.findViewById(R.id.topList);
        bottom = activity.findViewById(R.id.bottomList);
        width = top.getWidth();
    }

    @Test
    public void buttonsAndSwipesPageEachListAndHideAtItsEnds() {
        // Each list shows exactly one child, since an item fills the list's width.
        assertEquals(1, top.getChildCount());
        assertEquals(1, bottom.getChildCount());
        pages(top, R.id.topPrevious, R.id.topNext);
        pages(bottom, R.id.bottomPrevious, R.id.bottomNext);
    }

    private void pages(RecyclerView list, int prev, int next) {
        // Previous is hidden on the first item and next on the last.
        assertShown(list, "Computer", prev, View.GONE, next, View.VISIBLE);
        click(next);
        assertShown(list, "Touch", prev, View.VISIBLE, next, View.VISIBLE);
        click(next);
        assertShown(list, "Tilt", prev, View.VISIBLE, next, View.GONE);
        click(prev);
        assertShown(list, "Touch", prev, View.VISIBLE, next, View.VISIBLE);
        // a slow drag of 55 % of an item pages, whichever buttons show
        final int step = ViewConfiguration.get(activity).getScaledPagingTouchSlop() + list.getWidth() * 55 / 100;
        // The drag is held still for 500 ms before release, so only the distance, not the
        // velocity, decides the page.
        drag(list, -step, 1000, 500);
        assertShown(list, "Tilt", prev, View.VISIBLE, next, View.GONE);
        drag(list, step, 1000, 500);
        assertShown(list, "Touch", prev, View.VISIBLE, next, View.VISIBLE);
        // 150 px in 50 ms with no hold is released at speed, so the fling decides: back to
        // Computer, then two items forward to Tilt.
        drag(list, 150, 50, 0);
        assertShown(list, "Computer", prev, View.GONE, next, View.VISIBLE);
        drag(list, -150, 50, 0);
        assertShown(list, "Tilt", prev, View.VISIBLE, next, View.GONE);
    }

    @Test
    public void playConfiguresGameFromShownItemsAndReturnRestoresControls() {
        // Two taps put Tilt on top and one puts Touch on the bottom, which play turns into two
        // human players with tilt on top only.
        click(R.id.topNext);
        click(R.id.topNext);
        click(R.id.bottomNext);
        click(R.id.play);
        final GameConfig config = GameConfig.getInstance();
        assertTrue(config.isPlayer2Human() && config.isTopTilt() && config.isPlayer1Human());
        assertFalse(config.isBottomTilt());
        // Play disables itself and shows progress while the game activity starts.
        assertFalse(activity.findViewById(R.id.play).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Returning clears the humans and tilt in the config and restores the play button.
        controller.pause().resume();
        assertFalse(config.isPlayer1Human() || config.isPlayer2Human() || config.isTiltEnabled());
        assertTrue(activity.findViewById(R.id.play).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void settingsOpensPreferences() {
        click(R.id.settings);
        assertEquals(PreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeFinishes() {
        click(R.id.close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void releasedDragSnapsToNearestItem() {
        final int slop = ViewConfiguration.get(activity).getScaledPagingTouchSlop();
        final int half = top.getWidth() / 2;
        // Ten pixels short of half an item past the slop, held still: the list snaps back with its
        // first item at left 0.
        drag(top, -(slop + half - 10), 1000, 500);
        assertEquals(0, top.getChildAt(0).getLeft());
        assertShown(top, "Computer", R.id.topPrevious, View.GONE, R.id.topNext, View.VISIBLE);
        // Ten pixels past half, released without a hold, moves to the next item.
        drag(top, -(slop + half + 10), 1000, 0);
        // the first item must be gone entirely: the stand-in keeps its pixel offset when the list narrows
        assertEquals("Touch", ((TextView) top.getChildAt(0)).getText().toString());
        assertShown(top, "Touch", R.id.topPrevious, View.VISIBLE, R.id.topNext, View.VISIBLE);
    }

    @Test
    public void fastFlingMovesByFlingDistanceSlowFlingSnapsBackwardClampsAtZero() {
        // A fling at 400 keeps position 0, 1200 reaches 2, and 401 on the bottom list reaches 1.
        top.fling(400, 0);
        idle();
        assertEquals(0, activity.getTopPosition());
        top.fling(1200, 0);
        idle();
        assertEquals(2, activity.getTopPosition());
        bottom.fling(401, 0);
        idle();
        assertEquals(1, activity.getBottomPosition());
        // A backward fling from the first item snaps to 0, not below it.
        assertEquals(0, ((SnappyGridLayoutManager) top.getLayoutManager()).findFlingSnapPosition(-3000, 0));
    }

    @Test
    public void emptyViewFollowsTheAdapterAfterTheListIsReattached() {
        // The empty view is set while attached; after the list is removed and added again, new
        // items must still hide it.
        final ViewGroup parent = (ViewGroup) top.getParent();
        final View empty = new View(activity);
        empty.setId(View.generateViewId());
        parent.addView(empty);
        ((SnappyRecyclerView) top).setEmptyViewId(empty.getId());
        parent.removeView(top);
        parent.addView(top);
        ((ItemAdapter) top.getAdapter()).setItems(List.of(new Item(0)));
        assertEquals(View.GONE, empty.getVisibility());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void assertShown(RecyclerView list, String label, int prev, int prevVis, int next, int nextVis) {
        // The shown item is the child whose left is at or before the list's midpoint and whose
        // right is past it.
        final int mid = list.getWidth() / 2;
        // one width and one centre, the screen's, at every item
        final int[] at = new int[2];
        list.getLocationOnScreen(at);
        // label is the message for each assertion, so a failure names the item expected.
        assertEquals(label, width, list.getWidth());
        // The list's centre on screen equals half the window width.
        assertEquals(label, activity.getWindow().getDecorView().getWidth() / 2, at[0] + mid);
        String shown = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            final View child = list.getChildAt(i);
            if (child.getLeft() <= mid && child.getRight() > mid) shown = ((TextView) child).getText().toString();
        }
        assertEquals(label, shown);
        assertEquals(label, prevVis, activity.findViewById(prev).getVisibility());
        assertEquals(label, nextVis, activity.findViewById(next).getVisibility());
    }

    private static void drag(View list, float dx, long ms, long hold) {
        // The down, the ten evenly spaced moves and the up share one down time. The optional extra
        // move at the final x after hold ms gives the velocity tracker a pause with no motion.
        final long t = SystemClock.uptimeMillis();
        final float x = list.getWidth() / 2f;
        touch(list, t, t, MotionEvent.ACTION_DOWN, x);
        for (int i = 1; i <= 10; i++) touch(list, t, t + ms * i / 10, MotionEvent.ACTION_MOVE, x + dx * i / 10);
        if (hold > 0) touch(list, t, t + ms + hold, MotionEvent.ACTION_MOVE, x + dx);
        touch(list, t, t + ms + hold, MotionEvent.ACTION_UP, x + dx);
        idle();
    }

    private static void touch(View v, long down, long at, int action, float x) {
        // Every event is at y 10; only x varies along the drag.
        final MotionEvent e = MotionEvent.obtain(down, at, action, x, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
