package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;

import h.apk.R;

/**
 * Downloaded packages ready to install; each item is a file path and its row shows the file name.
 */
public class InstallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public InstallAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Only the last path segment is shown, e.g. a/b/c.apk shows c.apk. The full path stays as
        // the item.
        holder.setText(R.id.install, new File(item).getName());
    }
}
