/*
 * Keeps the top list's previous and next arrows in step with its snapped position while it
 * scrolls. It reads position, arrows and items from the launcher activity.
 */
package com.zalnelia.android.apps.pong.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import view.util.ViewUtils;

public final class TopScrollListener extends RecyclerView.OnScrollListener {
    final LauncherActivity activity;

    TopScrollListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int position = activity.getTopPosition();
        final View prevButton = activity.getTopPrevButton();
        if (position == 0) {
            ViewUtils.setVisibilitySafe(prevButton, View.GONE);
        } else {
            ViewUtils.setVisibilitySafe(prevButton, View.VISIBLE);
        }
        // The last index is size() - 1. With three items, position 2 hides next. An empty list
        // gives -1, so any position hides it.
        if (position >= activity.topItems.size() - 1) {
            ViewUtils.setVisibilitySafe(activity.getTopNextButton(), View.GONE);
        } else {
            ViewUtils.setVisibilitySafe(activity.getTopNextButton(), View.VISIBLE);
        }
    }
}
