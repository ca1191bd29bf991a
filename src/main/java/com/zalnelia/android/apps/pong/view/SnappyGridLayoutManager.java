/*
 * Works out which item a grid should settle on after a scroll, so SnappyRecyclerView can smooth
 * scroll to it through the Snappable interface. Slow releases snap to the first visible item or
 * the next row. Flings estimate the travel distance with a logarithmic friction model and convert
 * those pixels into an item position. The smooth scroller it builds aligns the target item with
 * the start edge.
 */
package com.zalnelia.android.apps.pong.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappyGridLayoutManager extends GridLayoutManager implements SnappyRecyclerView.Snappable {

    /**
     * Set once in the constructor through initPhysics. Every fling distance is scaled by it.
     */
    private double physicalCoefficient;

    /**
     * Comes to about 2.358. computeFlingDistance uses D/(D−1), about 1.736, as its exponent, so
     * the distance grows roughly as velocity to the power 1.736.
     */
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    /**
     * The pixel distance, counted from the first child's offset, is converted to items by dividing
     * by the child size and added to that child's position, and one span row is added. Backward
     * flings clamp at position 0.
     */
    private int computeTargetPosition( int velocity, int offset, int size, int firstPosition ) {
        double distance = computeFlingDistance( Math.sqrt(velocity * velocity) );

        // Example: offset −50, size 200, first position 10, span count 2 and a forward distance of
        // 950 give 900 px, and 10 + 4.5 + 2 = 16.5 truncates to position 16.
        double position = offset + (velocity>0? distance: -distance);

        if (velocity<0) {
            return (int)Math.max( firstPosition+position/size+getSpanCount(), 0 );
        }
        else {
            return (int)(firstPosition+position/size+getSpanCount());
        }
    }

    private void initPhysics( Context context ) {
        float density = context.getResources().getDisplayMetrics().density;
        // Deceleration coefficient in pixels, scaled by the screen density.
        physicalCoefficient = density*386.0885886511961*160*0.84;
    }

    private double computeDeceleration( double velocity ) {
        double decelerationRate = .35f;
        return Math.log( (Math.abs(velocity) * decelerationRate) / (ViewConfiguration.getScrollFriction()*physicalCoefficient) );
    }

    /**
     * Returns friction·coefficient·exp(1.736·l), where l is the log of |v|·0.35 over
     * friction·coefficient.
     */
    private double computeFlingDistance( double velocity ) {
        double l = computeDeceleration( velocity );
        double decelMinusOne = DECELERATION_RATE - 1.0;
        return ViewConfiguration.getScrollFriction()*physicalCoefficient * Math.exp( DECELERATION_RATE/decelMinusOne * l );
    }

    public SnappyGridLayoutManager(Context context, int spanCount, int orientation, boolean
            reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);

        initPhysics(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int
            position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView
                .getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SnappyGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Snapping to start on both axes puts the target item flush with the leading edge,
                // not merely into view.
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }


    @Override
    public int findSnapPosition() {
        // An empty layout snaps to position 0.
        if (getChildCount() == 0) {
            return 0;
        }
        View firstChild = getChildAt(0);
        int position = getPosition(firstChild);
        // If more than half of the first child has scrolled out, snaps to the next row. For
        // example, left −120 with width 200 exceeds 100, so the result is position plus the span
        // count.
        if (getOrientation() == LinearLayoutManager.HORIZONTAL && Math.abs(firstChild.getLeft()) > firstChild.getMeasuredWidth()/2
                || getOrientation() == LinearLayoutManager.VERTICAL && Math.abs(firstChild.getTop()) > firstChild.getMeasuredHeight()/2) {
            return position+getSpanCount();
        }
        return position;
    }


    @Override
    public int findFlingSnapPosition(int velocityX, int velocityY) {
        if (getChildCount() == 0) {
            return 0;
        }
        // estimate the distance (in pixels) that the fling should scroll
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return computeTargetPosition(velocityX, getChildAt(0).getLeft(),
                    getChildAt(0).getWidth(), getPosition(getChildAt(0)));
        } else {
            return computeTargetPosition(velocityY, getChildAt(0).getTop(),
                    getChildAt(0).getHeight(), getPosition(getChildAt(0)));
        }
    }
}
