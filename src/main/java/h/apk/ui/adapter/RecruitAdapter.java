package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.RecruitBean;

/**
 * Job posts; S1 is the post id the owner opens, the rest is shown as it comes. LoadMoreModule
 * serves the paged list.
 */
public class RecruitAdapter extends BaseQuickAdapter<RecruitBean.TbBean, BaseViewHolder> implements LoadMoreModule {

    public RecruitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecruitBean.TbBean item) {
        // S1 is left off the row because it is the post id the owner reads on click. S2 to S7 fill
        // the six views in order.
        holder.setText(R.id.title, item.getS2())
                .setText(R.id.price, item.getS3())
                .setText(R.id.address, item.getS4())
                .setText(R.id.one, item.getS5())
                .setText(R.id.two, item.getS6())
                .setText(R.id.three, item.getS7());
    }
}
