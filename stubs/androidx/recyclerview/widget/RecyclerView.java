/* Stand-in for androidx RecyclerView, which no registry serves here: a plain scrolling list. It makes a holder
 * for every adapter position, measures the items and lays them out in lines along the scroll axis (span columns
 * across it), keeps only the visible item views as children in position order, and scrolls by drag, fling and
 * smooth scroll; the latter two animate over frames posted on the main looper. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Does not override onMeasure, so the list takes whatever size its parent offers even for
 * wrap_content. androidx instead measures its items to size itself.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;
    public static final int TOUCH_SLOP_DEFAULT = 0, TOUCH_SLOP_PAGING = 1;

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    private final OverScroller flinger;
    private final int minFling, maxFling;
    private Adapter adapter;
    private LayoutManager layout;
    private int touchSlop, scrollState = SCROLL_STATE_IDLE;
    /** Holders by adapter position and their frames in content coordinates; null until the next layout. */
    private ViewHolder[] holders;
    private Rect[] frames;
    /** Scroll offset in pixels along the scroll axis, the content length and the list's own length there. */
    private int offset, contentLength, viewLength;
    private float downTouch, lastTouch;
    /** The running smooth scroll, aimed anew when a layout changes the item sizes. */
    private SmoothScroller smoothScroller;
    private VelocityTracker velocityTracker;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            reset();
        }
    };

    /** One frame of a fling or smooth scroll. */
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            if (!flinger.computeScrollOffset()) return;
            moveTo(flinger.getCurrX());
            if (flinger.isFinished()) setScrollState(SCROLL_STATE_IDLE);
            else postOnAnimation(this);
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        flinger = new OverScroller(context);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        reset();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) this.layout.recyclerView = null;
        this.layout = layout;
        if (layout != null) layout.recyclerView = this;
        reset();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** TOUCH_SLOP_PAGING starts drags at the platform's paging slop, anything else at the default touch slop. */
    public void setScrollingTouchSlop(int slopConstant) {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = slopConstant == TOUCH_SLOP_PAGING ? vc.getScaledPagingTouchSlop() : vc.getScaledTouchSlop();
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * With the layout managers shown, this call does not scroll, because neither
     * LinearLayoutManager nor GridLayoutManager overrides the empty
     * LayoutManager.smoothScrollToPosition. androidx's LinearLayoutManager starts a
     * LinearSmoothScroller at this point.
     */
    public void smoothScrollToPosition(int position) {
        if (layout != null) layout.smoothScrollToPosition(this, state, position);
    }

    /** Flings with a velocity in scroll direction (positive runs toward later items); false when too slow. */
    public boolean fling(int velocityX, int velocityY) {
        // The velocity is not clamped to the maximum fling velocity here, while androidx's fling
        // clamps both axes to it.
        int v = horizontal() ? velocityX : velocityY;
        if (frames == null || Math.abs(v) < minFling) return false;
        smoothScroller = null;
        flinger.forceFinished(true);
        flinger.fling(offset, 0, v, 0, 0, maxOffset(), 0, 0);
        settle();
        return true;
    }

    /** Animates to the offset at which the target item shows as the scroller's snap preference asks. */
    void startSmoothScroll(SmoothScroller scroller) {
        if (frames == null || frames.length == 0) return;
        scroller.layoutManager = layout;
        smoothScroller = scroller;
        boolean h = horizontal();
        Rect r = frames[Math.max(0, Math.min(scroller.getTargetPosition(), frames.length - 1))];
        int delta = scroller.snapDelta((h ? r.left : r.top) - offset, (h ? r.right : r.bottom) - offset, viewLength, h);
        int target = Math.max(0, Math.min(offset + delta, maxOffset()));
        flinger.forceFinished(true);
        flinger.startScroll(offset, 0, target - offset, 0);
        settle();
    }

    private void settle() {
        setScrollState(SCROLL_STATE_SETTLING);
        removeCallbacks(animationStep);
        postOnAnimation(animationStep);
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) return;
        scrollState = newState;
        if (newState != SCROLL_STATE_SETTLING) flinger.forceFinished(true);
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrollStateChanged(this, newState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean h = horizontal();
        float pos = h ? e.getX() : e.getY();
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouch = lastTouch = pos;
                // A touch catches a running animation.
                if (scrollState == SCROLL_STATE_SETTLING) setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(pos - downTouch) > touchSlop) {
                    lastTouch = pos > downTouch ? downTouch + touchSlop : downTouch - touchSlop;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int d = (int) (lastTouch - pos);
                    lastTouch -= d;
                    moveTo(offset + d);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int vx = h ? -(int) velocityTracker.getXVelocity() : 0, vy = h ? 0 : -(int) velocityTracker.getYVelocity();
                boolean up = e.getActionMasked() == MotionEvent.ACTION_UP;
                if (scrollState == SCROLL_STATE_DRAGGING && !(up && (vx != 0 || vy != 0) && fling(vx, vy))) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first shown item keeps its place when the item sizes change.
        int first = -1, into = 0;
        for (int p = 0; frames != null && p < frames.length; p++) {
            if (visible(p)) {
                first = p;
                into = offset - start(frames[p]);
                break;
            }
        }
        // Padding is ignored: items are measured against the full bounds and laid out from the
        // edge, while androidx keeps them inside the padding.
        measureItems(r - l, b - t);
        if (first >= 0 && first < frames.length) offset = start(frames[first]) + into;
        moveTo(offset);
        if (scrollState == SCROLL_STATE_SETTLING && smoothScroller != null) startSmoothScroll(smoothScroller);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Item views without layout params get MATCH_PARENT on both axes, so each is a full list
        // length long. androidx's LinearLayoutManager gives WRAP_CONTENT instead.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Drops all item views; the next layout makes and binds them anew from the adapter. */
    private void reset() {
        removeAllViewsInLayout();
        holders = null;
        frames = null;
        requestLayout();
    }

    private boolean horizontal() {
        return layout != null && layout.canScrollHorizontally();
    }

    private int maxOffset() {
        return Math.max(0, contentLength - viewLength);
    }

    int positionOf(View view) {
        for (int p = 0; holders != null && p < holders.length; p++) {
            if (holders[p] != null && holders[p].itemView == view) return p;
        }
        return -1;
    }

    private void measureItems(int width, int height) {
        int count = adapter == null || layout == null ? 0 : adapter.getItemCount();
        if (holders == null || holders.length != count) holders = new ViewHolder[count];
        frames = new Rect[count];
        boolean h = horizontal();
        int spans = layout == null ? 1 : layout.spanCount(), across = h ? height : width;
        viewLength = h ? width : height;
        int lineStart = 0, lineSize = 0, span = 0;
        for (int p = 0; p < count; p++) {
            // Each position is created and bound only once and kept until reset, while androidx
            // rebinds recycled holders as they scroll into view.
            if (holders[p] == null) {
                holders[p] = adapter.onCreateViewHolder(this, adapter.getItemViewType(p));
                adapter.onBindViewHolder(holders[p], p);
            }
            View v = holders[p].itemView;
            LayoutParams lp = v.getLayoutParams();
            if (lp == null) v.setLayoutParams(lp = generateDefaultLayoutParams());
            // A span size above the span count is cut down to it here, while androidx's
            // GridLayoutManager throws IllegalArgumentException.
            int spanSize = Math.min(spans, layout.spanSize(p));
            if (span + spanSize > spans) {
                lineStart += lineSize;
                lineSize = span = 0;
            }
            int crossStart = across * span / spans, crossSize = across * (span + spanSize) / spans - crossStart;
            int mainSpec = spec(h ? lp.width : lp.height, viewLength, MeasureSpec.UNSPECIFIED);
            int crossSpec = spec(h ? lp.height : lp.width, crossSize, MeasureSpec.AT_MOST);
            v.measure(h ? mainSpec : crossSpec, h ? crossSpec : mainSpec);
            int w = v.getMeasuredWidth(), ht = v.getMeasuredHeight();
            frames[p] = h ? new Rect(lineStart, crossStart, lineStart + w, crossStart + ht)
                    : new Rect(crossStart, lineStart, crossStart + w, lineStart + ht);
            lineSize = Math.max(lineSize, h ? w : ht);
            span += spanSize;
        }
        contentLength = lineStart + lineSize;
    }

    private static int spec(int param, int size, int wrapMode) {
        if (param >= 0) return MeasureSpec.makeMeasureSpec(param, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(size, param == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : wrapMode);
    }

    /** Scrolls to the clamped offset, attaches the visible items in position order and lays them out. */
    private void moveTo(int target) {
        if (frames == null) return;
        target = Math.max(0, Math.min(target, maxOffset()));
        int d = target - offset;
        offset = target;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!visible(positionOf(getChildAt(i)))) removeViewInLayout(getChildAt(i));
        }
        boolean h = horizontal();
        for (int p = 0, i = 0; p < frames.length; p++) {
            if (!visible(p)) continue;
            View v = holders[p].itemView;
            if (getChildAt(i) != v) addViewInLayout(v, i, v.getLayoutParams(), true);
            i++;
            Rect r = frames[p];
            v.layout(r.left - (h ? offset : 0), r.top - (h ? 0 : offset), r.right - (h ? offset : 0), r.bottom - (h ? 0 : offset));
        }
        invalidate();
        if (d == 0) return;
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, h ? d : 0, h ? 0 : d);
    }

    private int start(Rect frame) {
        return horizontal() ? frame.left : frame.top;
    }

    private boolean visible(int p) {
        if (p < 0) return false;
        Rect r = frames[p];
        boolean h = horizontal();
        return (h ? r.right : r.bottom) > offset && (h ? r.left : r.top) < offset + viewLength;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract int getItemCount();

        /** -1: no stable ids. */
        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Duplicate and null observers are accepted here, and removing an unknown one is
            // silent. androidx's Observable throws in all three cases.
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    /** Base layout manager: a vertical single-column list that cannot smooth scroll. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView.getChildAt(index);
        }

        public int getPosition(View view) {
            return recyclerView.positionOf(view);
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (recyclerView != null) recyclerView.startSmoothScroll(smoothScroller);
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }

    public abstract static class SmoothScroller {
        private int targetPosition = -1;
        LayoutManager layoutManager;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }

        /** Pixels to scroll so the target, spanning start..end relative to the list's start, shows in length. */
        abstract int snapDelta(int start, int end, int length, boolean horizontal);
    }

    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
