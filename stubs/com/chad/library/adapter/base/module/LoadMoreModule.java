// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): marker that gives an adapter a load-more footer.
package com.chad.library.adapter.base.module;

/**
 * An adapter implementing this gets a {@link BaseLoadMoreModule} from getLoadMoreModule().
 */
public interface LoadMoreModule {
}
