// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): the item interface of multi-type lists.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks the row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
