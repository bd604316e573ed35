package h.apk.app;

import android.content.Context;

import h.apk.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of items.
 *
 * @param <T> the item type
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<T> mDataSet = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the items (null clears them) and redraws the list.
     */
    public void setData(List<T> data) {
        // The given list is kept, not copied, so the caller's later changes to it show after the
        // next notify.
        mDataSet = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return mDataSet.get(position);
    }

    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }
}
