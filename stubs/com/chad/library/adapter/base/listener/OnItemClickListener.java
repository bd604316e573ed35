// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): row click callback.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Called when a row is clicked; position is the index in the adapter's data.
 */
public interface OnItemClickListener {

    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
