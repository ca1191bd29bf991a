/* Stand-in for androidx LinearLayoutManager, which no registry serves here: chooses the scroll axis of the
 * stand-in RecyclerView, which does the layout itself. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;

    /** Reverse layout is not supported; items always run from the list's start (callers pass false). */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Orientation is not validated here, while androidx throws IllegalArgumentException for
        // anything other than HORIZONTAL or VERTICAL.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /** Unit vector from the first shown item toward targetPosition; null while nothing is shown. */
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) return null;
        int direction = targetPosition < getPosition(getChildAt(0)) ? -1 : 1;
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }
}
