/*
 * Binds nearby entries to list rows: each row shows the text from getS3 and an icon that
 * ImageLoadUtil loads from the getS2 value.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.NearbyBean;
import h.apk.utils.ImageLoadUtil;

public class NearbyAdapter extends BaseQuickAdapter<NearbyBean.BodyBean, BaseViewHolder> {
    public NearbyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean.BodyBean item) {
        helper.setText(R.id.text, item.getS3());
        // The load uses the adapter's context, which is available once the adapter is attached to
        // its RecyclerView.
        ImageLoadUtil.setImg(getContext(), helper.getView(R.id.icon), item.getS2());
    }
}
