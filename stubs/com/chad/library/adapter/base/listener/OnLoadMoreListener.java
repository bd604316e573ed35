// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): load-more callback.
package com.chad.library.adapter.base.listener;

/**
 * Called when the end of the list is shown and the next page should be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
