// Stands in for BaseRecyclerViewAdapterHelper 3 (not served here): long-press drag of an adapter's rows.
package com.chad.library.adapter.base.module;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Lets the rows of an adapter implementing {@link DraggableModule} be reordered by long-press and
 * drag once drag is enabled; the move is made in the adapter's data.
 */
public class BaseDraggableModule {

    private final ItemTouchHelper mItemTouchHelper;
    private boolean mDragEnabled;

    public BaseDraggableModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                int viewType = holder.getItemViewType();
                if (viewType == BaseQuickAdapter.HEADER_VIEW || viewType == BaseQuickAdapter.LOAD_MORE_VIEW) {
                    return 0;
                }
                // Swipe flags are always 0 and onSwiped is empty, so rows can never be swiped away
                // in this stub, unlike the library's module, which lets rows be swiped once swipe
                // is enabled.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                if (from.getItemViewType() != to.getItemViewType()) {
                    return false;
                }
                int fromPosition = from.getBindingAdapterPosition();
                int toPosition = to.getBindingAdapterPosition();
                int header = adapter.getHeaderLayoutCount();
                List<?> data = adapter.getData();
                if (fromPosition < toPosition) {
                    Collections.rotate(data.subList(fromPosition - header, toPosition - header + 1), -1);
                } else {
                    Collections.rotate(data.subList(toPosition - header, fromPosition - header + 1), 1);
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return mDragEnabled;
            }
        });
    }

    public void setDragEnabled(boolean dragEnabled) {
        mDragEnabled = dragEnabled;
    }

    /**
     * Starts watching the list's touches (called by the adapter when attached).
     */
    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
