/* Stand-in for androidx LinearSmoothScroller, which no registry serves here: picks where the target item
 * lands; the stand-in RecyclerView animates there with the platform OverScroller's default duration. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1, SNAP_TO_END = 1, SNAP_TO_ANY = 0;

    /**
     * The context is ignored, while androidx reads the display density from it to set the scroll
     * speed per pixel.
     */
    public LinearSmoothScroller(Context context) {
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).computeScrollVectorForPosition(targetPosition) : null;
    }

    /** By default a target ahead snaps to the end, one behind to the start, else to the nearer edge. */
    protected int getHorizontalSnapPreference() {
        return preference(true);
    }

    protected int getVerticalSnapPreference() {
        return preference(false);
    }

    private int preference(boolean horizontal) {
        PointF v = computeScrollVectorForPosition(getTargetPosition());
        float d = v == null ? 0 : horizontal ? v.x : v.y;
        return d > 0 ? SNAP_TO_END : d < 0 ? SNAP_TO_START : SNAP_TO_ANY;
    }

    @Override
    int snapDelta(int start, int end, int length, boolean horizontal) {
        switch (horizontal ? getHorizontalSnapPreference() : getVerticalSnapPreference()) {
            case SNAP_TO_START:
                return start;
            case SNAP_TO_END:
                return end - length;
            default:
                return start < 0 ? start : end > length ? end - length : 0;
        }
    }
}
