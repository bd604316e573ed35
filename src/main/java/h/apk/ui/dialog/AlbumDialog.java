/*
 * Builds on BaseDialog.Builder. The constructor inflates album_dialog, fixes the window at half
 * the screen height with the bottom animation, and wires a list whose AlbumAdapter draws each
 * AlbumInfo into an album_item row. The caller passes the albums with setData and a receiver with
 * setListener, then shows the dialog. A row tap dismisses first and only then calls the listener
 * with the tapped position and its item.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.utils.ImageLoadUtil;

import java.util.List;

/**
 * Bottom sheet of the photo albums of ImageSelectActivity (cover, name, count; the one shown is
 * checked): a tap on an album closes it and hands the album and its position to the listener.
 */
public final class AlbumDialog {

    private AlbumDialog() {
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, int position, AlbumInfo bean);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final AlbumAdapter mAdapter;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.album_dialog);
            setAnimStyle(R.style.BottomAnimStyle);
            // Half of the display height in pixels, e.g. a 2400-pixel screen gives a 1200-pixel
            // sheet; with BottomAnimStyle and no gravity set, BaseDialog places it at the bottom.
            setHeight(getResources().getDisplayMetrics().heightPixels / 2);
            RecyclerView recyclerView = findViewById(R.id.rv_album_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new AlbumAdapter();
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Dismissing comes before the callback, so the listener sees a closed dialog; with
                // no listener set, the tap only closes it.
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
                }
            });
            recyclerView.setAdapter(mAdapter);
        }

        public Builder setData(List<AlbumInfo> data) {
            // Replaces the shown list with this one; the positions later passed to onSelected are
            // indexes into it.
            mAdapter.setNewInstance(data);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * One album: the path of its cover image, its name, its count text and whether it is shown.
     */
    public static final class AlbumInfo {

        private final String icon;
        private final String name;
        private final String remark;
        private final boolean select;

        public AlbumInfo(String icon, String name, String remark, boolean select) {
            this.icon = icon;
            this.name = name;
            this.remark = remark;
            this.select = select;
        }

        public String getName() {
            return name;
        }
    }

    private static final class AlbumAdapter extends BaseQuickAdapter<AlbumInfo, BaseViewHolder> {

        private AlbumAdapter() {
            super(R.layout.album_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, AlbumInfo item) {
            // The fields are read directly because the adapter is nested in the same outer class;
            // the select flag drives the check mark of the row.
            ImageLoadUtil.setImg(getContext(), holder.getView(R.id.iv_album_icon), item.icon);
            holder.setText(R.id.tv_album_name, item.name)
                    .setText(R.id.tv_album_remark, item.remark);
            ((CompoundButton) holder.getView(R.id.rb_album_check)).setChecked(item.select);
        }
    }
}
