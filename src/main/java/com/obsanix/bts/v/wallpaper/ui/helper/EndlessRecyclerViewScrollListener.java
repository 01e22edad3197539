/*
 * Compares a staggered grid's item count across scroll events to decide when to call onLoadMore.
 * mLoading stays true while a request is out and clears only when the count rises above the last
 * count recorded. A subclass supplies onLoadMore and must add the new page's items to the adapter,
 * or paging stops. A count that shrinks resets the page number to 0.
 */
package com.obsanix.bts.v.wallpaper.ui.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when a staggered grid is scrolled to within VISIBLE_THRESHOLD items of
 * its end. Pages count from 0, the one already shown, so the first request is for page 1. No new
 * request is made until the item count grows, so a page that adds nothing ends the paging.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 4;

    private StaggeredGridLayoutManager mLayoutManager;
    private int mCurrentPage = 0;
    private int mPreviousTotalItemCount = 0;
    /**
     * Starts true, so the first scroll only records the initial item count and does not ask for a
     * page.
     */
    private boolean mLoading = true;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        // Each span reports its own last visible position, so the largest is the true last item.
        // Passing null lets the manager allocate the array.
        for (int position : mLayoutManager.findLastVisibleItemPositions(null)) {
            lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
        }

        // A shorter list means a new adapter: start over.
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = 0;
            mPreviousTotalItemCount = totalItemCount;
            // An empty list stays in the loading state, so the first items to arrive become the
            // base count. A non-empty list may ask for a page at once.
            mLoading = totalItemCount == 0;
        }
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }
        // Example: with 20 items and the last visible at 16, 16 + 4 >= 20, so page 1 is asked for
        // with totalItemsCount 20.
        if (!mLoading && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            mCurrentPage++;
            mLoading = true;
            onLoadMore(mCurrentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
