package h.apk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose view holders bind themselves (onBindView) and report item clicks to
 * an OnItemClickListener. A list without a layout manager gets a vertical LinearLayoutManager.
 *
 * @param <VH> the view holder type
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    /**
     * Set only while the adapter is attached to a list, and null otherwise.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Only fills a missing layout manager. One set before attaching is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * A row: inflated from a layout (or given as a view) and bound by onBindView(position).
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int layoutId) {
            // The list is the inflation parent, so the row keeps its layout_ attributes. If the
            // holder is built before the adapter is attached, the parent is null and those
            // attributes are dropped.
            this(LayoutInflater.from(getContext()).inflate(layoutId, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Every row's view is clickable, and the holder handles its own clicks.
            itemView.setOnClickListener(this);
        }

        /**
         * Shows the item at the position.
         */
        public abstract void onBindView(int position);

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            // A row with no position, for example one being removed, ignores the click.
            int position = getLayoutPosition();
            if (position != RecyclerView.NO_POSITION && mItemClickListener != null) {
                mItemClickListener.onItemClick(mRecyclerView, view, position);
            }
        }
    }

    /**
     * Click on a row.
     */
    public interface OnItemClickListener {

        /**
         * @param recyclerView the list
         * @param itemView     the row's view
         * @param position     the row's position
         */
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
