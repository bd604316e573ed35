/*
 * Shows tab titles and highlights at most one of them. The selected index lives in the adapter:
 * setSelectionPosition stores it and redraws all rows, and each bind compares its own position
 * with it to pick colour and weight.
 */
package h.apk.ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.RewardTabBean;

public class NomalTabAdapter extends BaseQuickAdapter<RewardTabBean.PandaBean, BaseViewHolder> {
    /**
     * -1 matches no position, so no tab is highlighted until a selection is set.
     */
    private int selectPosition = -1;

    public NomalTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardTabBean.PandaBean item) {
        helper.setText(R.id.tv_tab_sliding_title, item.getS1());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // super runs first, so convert has already set the title before it is styled.
        super.onBindViewHolder(holder, position);
        TextView tv_tab_sliding_title = holder.getView(R.id.tv_tab_sliding_title);
        // Both branches set the colour and typeface, so a recycled row never keeps an old
        // highlight.
        if (position == selectPosition) {
            holder.setTextColor(R.id.tv_tab_sliding_title, getContext().getResources().getColor(R.color.common_confirm_text_color));
            tv_tab_sliding_title.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.setTextColor(R.id.tv_tab_sliding_title, getContext().getResources().getColor(R.color.black));
            tv_tab_sliding_title.setTypeface(Typeface.DEFAULT);

        }
    }

    public void setSelectionPosition(int selectPosition) {

        this.selectPosition = selectPosition;
        // A full rebind is used because the previously selected row must be restyled as well.
        notifyDataSetChanged();
    }
}
