package h.apk.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;

/**
 * Tab strip of the home screens on its own tab_item_sliding layout: titles are added one by one,
 * the selected tab is bold and coloured with its line shown. A click asks the OnTabListener
 * first and moves the selection only when it returns true.
 */
public class TabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Both colours are resolved once from the constructor's context and kept as ints.
     */
    private final int mSelectedColor;
    private final int mNormalColor;
    /**
     * The first tab is selected from the start, matching the pager's first page.
     */
    private int mSelectedPosition = 0;
    private OnTabListener mListener;

    public TabAdapter(Context context) {
        super(R.layout.tab_item_sliding);
        mSelectedColor = ContextCompat.getColor(context, R.color.common_confirm_text_color);
        mNormalColor = ContextCompat.getColor(context, R.color.black);
        // Clicking the tab that is already selected does nothing. With no listener set, every
        // other click selects.
        setOnItemClickListener((adapter, view, position) -> {
            if (position == mSelectedPosition) {
                return;
            }
            // The clicked row's parent is the tab strip itself.
            if (mListener == null || mListener.onTabSelected((RecyclerView) view.getParent(), position)) {
                setSelectedPosition(position);
            }
        });
    }

    /**
     * Appends at the end, so the selected index still points at the same tab.
     */
    public void addItem(String title) {
        addData(title);
    }

    public void setOnTabListener(OnTabListener listener) {
        mListener = listener;
    }

    /**
     * Redraws every tab, so the old one loses its look as the new one gets it.
     */
    public void setSelectedPosition(int position) {
        // This does not ask OnTabListener. A position with no tab leaves every tab in the normal
        // look.
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_tab_sliding_title, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This is compared on every bind, so only the row at mSelectedPosition gets the selected
        // look.
        boolean selected = position == mSelectedPosition;
        TextView title = holder.getView(R.id.tv_tab_sliding_title);
        // Colour, typeface and line are set in both states, so a recycled tab keeps no old look.
        title.setTextColor(selected ? mSelectedColor : mNormalColor);
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.setVisible(R.id.v_tab_sliding_line, selected);
    }

    /**
     * Asked before a clicked tab becomes the selected one.
     */
    public interface OnTabListener {

        /**
         * @return true to select the clicked tab, false to keep the current one
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }
}
