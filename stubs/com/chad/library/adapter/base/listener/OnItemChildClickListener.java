// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): click callback of a row's child view.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Called when a child view registered with addChildClickViewIds is clicked; view is that child,
 * position the index in the adapter's data.
 */
public interface OnItemChildClickListener {

    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
