package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.TeamBean;

/**
 * Team members on the item_team row, two columns as CodeAdapter binds them; the owner dials the
 * Straight value of a clicked row.
 */
public class TeamAdapter extends BaseQuickAdapter<TeamBean.BodyBean, BaseViewHolder> {

    public TeamAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamBean.BodyBean item) {
        // text gets the Straight value and text1 the mobile phone, so the layout must have both
        // views.
        holder.setText(R.id.text, item.getStraight())
                .setText(R.id.text1, item.getMobilePhone());
    }
}
