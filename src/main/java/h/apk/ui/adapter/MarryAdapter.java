package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.MarryBean;
import h.apk.utils.ImageLoadUtil;

/**
 * Match-making profiles on the item_marry row, bound the way PostAdapter binds posts; S1 is the
 * profile id the owner opens. LoadMoreModule serves the paged list.
 */
public class MarryAdapter extends BaseQuickAdapter<MarryBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    public MarryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Each call sets every view it touches, so a recycled row keeps nothing of the profile it
     * showed before.
     */
    @Override
    protected void convert(BaseViewHolder holder, MarryBean.JhBean item) {
        // S1 and S10 are not shown. S1 is the id the owner reads on click, and the other text
        // fields go out as sent.
        holder.setText(R.id.name, item.getS2())
                .setText(R.id.height, item.getS4())
                .setText(R.id.age, item.getS5())
                .setText(R.id.distance, item.getS6())
                .setText(R.id.title, item.getS7())
                .setText(R.id.content, item.getS8())
                .setText(R.id.area, item.getS11());
        // The avatar is drawn as a circle, the photo as a plain image.
        ImageLoadUtil.setCircleImg(getContext(), holder.getView(R.id.icon), item.getS3());
        ImageLoadUtil.setImg(getContext(), holder.getView(R.id.image), item.getS9());
    }
}
