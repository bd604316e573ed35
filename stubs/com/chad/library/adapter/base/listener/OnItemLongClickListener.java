// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): row long-click callback.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Called when a row is long-pressed; returns true when the press was consumed.
 */
public interface OnItemLongClickListener {

    boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
