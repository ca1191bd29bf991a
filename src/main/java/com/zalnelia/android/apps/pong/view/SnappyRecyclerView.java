package com.zalnelia.android.apps.pong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that snaps to item positions when a Snappable layout manager is set, and toggles an
 * optional empty view by adapter item count.
 */
public class SnappyRecyclerView extends RecyclerView {

    private int mEmptyViewId = View.NO_ID;

    private final RecyclerView.AdapterDataObserver mEmptyViewObserver = new RecyclerView.AdapterDataObserver() {
        private void updateEmptyView() {
            final int itemCount = SnappyRecyclerView.this.getAdapter().getItemCount();
            final ViewGroup parent = (ViewGroup) SnappyRecyclerView.this.getParent();
            // Until setEmptyViewId is called the id is View.NO_ID, so no view is found and nothing
            // changes.
            final View emptyView = parent.findViewById(mEmptyViewId);
            if (emptyView == null) {
                return;
            }

            final int visibility = itemCount > 0 ? View.GONE : View.VISIBLE;
            if (emptyView.getVisibility() == visibility) {
                return;
            }

            emptyView.setVisibility(visibility);
        }

        // Full data-set changes and range insertions and removals update the empty view.
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public interface Snappable {
        int findSnapPosition();
        int findFlingSnapPosition(int velocityX, int velocityY);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean fling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm instanceof Snappable) {
            Snappable snappable = (Snappable) lm;
            // Velocity along the list above 400 px/s snaps by fling distance, anything slower snaps
            // to the nearest row. Returning true in both cases consumes the fling.
            if( Math.abs(lm.canScrollHorizontally() ? velocityX : velocityY) > 400 ) {
                super.smoothScrollToPosition(snappable.findFlingSnapPosition(velocityX, velocityY));
                return true;
            }
            else {
                this.smoothScrollToPosition(snappable.findSnapPosition());
                return true;
            }
        }

        return super.fling(velocityX, velocityY);
    }

    /**
     * The observer is registered while the view is attached and has an adapter.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.getAdapter() != null) {
            this.getAdapter().registerAdapterDataObserver(mEmptyViewObserver);
        }
    }

    /**
     * Pairs with the registration in onAttachedToWindow and setAdapter so the observer does not
     * outlive the attached view.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.getAdapter() != null) {
            this.getAdapter().unregisterAdapterDataObserver(mEmptyViewObserver);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        // On release with no scroll in progress, no fling will snap the list, so snap here.
        if (this.getLayoutManager() instanceof Snappable
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent
                .ACTION_CANCEL)
                && getScrollState() == SCROLL_STATE_IDLE) {
            Snappable lm = (Snappable) getLayoutManager();
            this.smoothScrollToPosition(lm.findSnapPosition());
        }

        return result;
    }

    @Override public void setAdapter(final RecyclerView.Adapter adapter) {
        if (this.getAdapter() != null && isAttachedToWindow()) {
            this.getAdapter().unregisterAdapterDataObserver(mEmptyViewObserver);
        }
        super.setAdapter(adapter);

        if (this.getAdapter() != null && isAttachedToWindow()) {
            this.getAdapter().registerAdapterDataObserver(mEmptyViewObserver);
        }
    }

    public void setEmptyViewId(final int emptyViewId) {
        this.mEmptyViewId = emptyViewId;
    }
}
