// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): the load-more footer of an adapter.
package com.chad.library.adapter.base.module;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * Load-more footer of an adapter implementing {@link LoadMoreModule}: once a listener is set and
 * the list has rows, a footer row follows them. When the footer is bound while the last page is
 * complete, the module turns to loading and calls the listener; the page's result is reported
 * back with loadMoreComplete (more may follow), loadMoreEnd (no more, shown as such) or
 * loadMoreFail (a click on the footer tries again).
 */
public class BaseLoadMoreModule {

    private static final int STATUS_COMPLETE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_FAIL = 2;
    private static final int STATUS_END = 3;

    private final BaseQuickAdapter<?, ?> mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener mListener;
    private int mStatus = STATUS_COMPLETE;

    public BaseLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        mAdapter = adapter;
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        boolean hadFooter = hasLoadMoreView();
        mListener = listener;
        if (hadFooter != hasLoadMoreView()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The page asked for has been added; the next one is asked for when the footer shows again.
     */
    public void loadMoreComplete() {
        setStatus(STATUS_COMPLETE);
    }

    /**
     * There are no more pages.
     */
    public void loadMoreEnd() {
        setStatus(STATUS_END);
    }

    /**
     * The page asked for failed to load.
     */
    public void loadMoreFail() {
        setStatus(STATUS_FAIL);
    }

    /**
     * Whether the adapter shows the footer row.
     */
    public boolean hasLoadMoreView() {
        return mListener != null && !mAdapter.getData().isEmpty();
    }

    /**
     * Builds the footer row (called by the adapter).
     */
    @NonNull
    public View createView(@NonNull ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Shows the status in the footer and, when the last page was complete, asks for the next one
     * (called by the adapter when the footer is bound).
     */
    public void convert(@NonNull RecyclerView.ViewHolder holder) {
        if (mStatus == STATUS_COMPLETE) {
            mStatus = STATUS_LOADING;
            OnLoadMoreListener listener = mListener;
            mHandler.post(listener::onLoadMore);
        }
        ((TextView) holder.itemView).setText(mStatus == STATUS_FAIL ? "加载失败，点击重试"
                : mStatus == STATUS_END ? "没有更多了" : "加载中…");
    }

    /**
     * A click on the footer after a failure tries the page again (called by the adapter).
     */
    public void onFooterClick() {
        if (mStatus == STATUS_FAIL) {
            setStatus(STATUS_LOADING);
            mListener.onLoadMore();
        }
    }

    private void setStatus(int status) {
        mStatus = status;
        if (hasLoadMoreView()) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }
}
