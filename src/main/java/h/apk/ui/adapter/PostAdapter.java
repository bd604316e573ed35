/*
 * Binds post entries with author name, title, location, profile data and content text, a round
 * avatar and a post image. It can page in more posts through load-more.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.PostBean;
import h.apk.utils.ImageLoadUtil;

public class PostAdapter extends BaseQuickAdapter<PostBean.JhBean, BaseViewHolder> implements LoadMoreModule {
    public PostAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean.JhBean item) {
        helper.setText(R.id.name, item.getS2())
                .setText(R.id.title, item.getS7())
                .setText(R.id.distance, item.getS10())
                .setText(R.id.area, item.getS11())
                .setText(R.id.age, item.getS5())
                .setText(R.id.height, item.getS4())
                .setText(R.id.distance, item.getS6())
                .setText(R.id.content, item.getS8());
        // The avatar uses setCircleImg and the post picture uses setImg; both get the adapter's
        // context and their target view.
        ImageLoadUtil.setCircleImg(getContext(), helper.getView(R.id.icon), item.getS3());
        ImageLoadUtil.setImg(getContext(), helper.getView(R.id.image), item.getS9());

    }
}
