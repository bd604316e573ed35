package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;

/**
 * Plain list of strings, one per row in the title view.
 */
public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StringAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The layout given to the constructor must contain a view with id title.
     */
    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.title, item);
    }
}
