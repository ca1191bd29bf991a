/*
 * Gives every grid position a span of one, so each item occupies exactly one span.
 */
package com.zalnelia.android.apps.pong.launcher;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }

    SingleSpanSizeLookup() {
    }
}
