/*
 * Turns a LinearLayoutManager list's scroll deltas into hide and show callbacks for controls and a
 * load-more callback for paging. Vertical distance is summed only in the direction that would flip
 * the controls' state. Once the sum passes 20 pixels, the matching callback fires and the sum
 * restarts at 0.
 */
package com.miriria.coc.modx.layouts.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scrolling down past a threshold calls onHide, scrolling back up calls onShow, and a downward
 * scroll that brings the last rows into view calls onLoadMore.
 */
public abstract class LazyPagingRecycleScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private final int visibleThreshold = 2;
    private final LinearLayoutManager layoutManager;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    public LazyPagingRecycleScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check runs before this call's dy is added. With dy of 15 and then 10, the sum
        // reaches 25 on the second call, and onHide fires on the third.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
        // With 10 items and position 7 the last visible, 7 + 2 >= 9 calls onLoadMore. It fires
        // again on every downward scroll while this holds.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onLoadMore();
}
